/*
 * Loads the details of mentor user 20001 through the Retrofit API that points at StandInServer. It
 * places them in a MentorDetailEvaluateView inside a bare FragmentActivity and checks that the
 * section lists two reviews. A tap on the section's more link must start CommentListActivity. That
 * screen fills its list after it starts, so the test waits for both reviews before it checks their
 * order.
 */
package com.quanevan.cheese.module.consult;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.consult.activity.CommentListActivity;
import com.quanevan.cheese.module.consult.bean.MentorDetailsInfoBean;
import com.quanevan.cheese.module.consult.bean.MentorsEvaluateV2Bean;
import com.quanevan.cheese.module.consult.view.MentorDetailEvaluateView;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.server.StandInServer;
import com.quanevan.cheese.ui.UiTestSupport;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * The review section of a mentor's page shows the latest reviews, and "more" lists all of the
 * mentor's reviews, newest first.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentListTest {

    @Before
    public void setUp() {
        // Each test starts StandInServer and points the shared RetrofitClient at its address, so
        // every later getApi call goes there.
        RetrofitClient.setBaseUrl(StandInServer.start().baseUrl());
    }

    @Test
    public void allReviewsOfTheMentorOpenFromTheMentorPage() {
        MentorDetailsInfoBean mentor = RetrofitClient.getApi()
                .getMentorDetail(Collections.singletonMap("userId", "20001")).blockingFirst().getData();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MentorDetailEvaluateView section = new MentorDetailEvaluateView(host);
        section.setActivity(host);
        host.setContentView(section);
        section.setMentorDetailsInfoBean(mentor);
        section.setPageData(mentor.getMentorEvaluateList());
        // The raw FasterAdapter cast is enough here because only the row count is read.
        assertEquals(2, ((FasterAdapter<?>) ((RecyclerView) section.findViewById(R.id.rv_evaluate)).getAdapter()).getDataCount());

        UiTestSupport.click(section.findViewById(R.id.tv_evaluate_more));
        // follow reads the activity that the click started from host, so the click has to come
        // before it.
        CommentListActivity screen = UiTestSupport.follow(host, CommentListActivity.class);
        @SuppressWarnings("unchecked")
        FasterAdapter<MentorsEvaluateV2Bean> reviews =
                (FasterAdapter<MentorsEvaluateV2Bean>) ((RecyclerView) screen.findViewById(R.id.recycler_connect)).getAdapter();
        // The review list loads over the network after the screen starts, so the assertions below
        // run only once both rows are in.
        UiTestSupport.await(() -> reviews.getDataCount() == 2);
        // Row 0 holds the newer review and row 1 the older one.
        assertEquals("小雨", reviews.getItem(0).getNickname());
        assertEquals("第一次咨询，感觉不错。", reviews.getItem(1).getEvaluationContent());
    }
}
