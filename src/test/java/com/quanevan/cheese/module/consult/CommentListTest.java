package com.quanevan.cheese.module.consult;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.consult.activity.CommentListActivity;
import com.quanevan.cheese.module.consult.bean.MentorsEvaluateV2Bean;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.server.StandInServer;
import com.quanevan.cheese.ui.UiTestSupport;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * C7: all reviews of one mentor, newest first.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentListTest {

    @Before
    public void setUp() {
        RetrofitClient.setBaseUrl(StandInServer.start().baseUrl());
    }

    @Test
    public void aMentorsReviewsListNewestFirst() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CommentListActivity.start(host, "301", "林老师");
        CommentListActivity screen = UiTestSupport.follow(host, CommentListActivity.class);

        RecyclerView list = screen.findViewById(R.id.recycler_connect);
        @SuppressWarnings("unchecked")
        FasterAdapter<MentorsEvaluateV2Bean> reviews = (FasterAdapter<MentorsEvaluateV2Bean>) list.getAdapter();
        UiTestSupport.await(() -> reviews.getDataCount() == 2);
        assertEquals("小雨", reviews.getItem(0).getNickname());
        assertEquals("第一次咨询，感觉不错。", reviews.getItem(1).getEvaluationContent());
    }
}
