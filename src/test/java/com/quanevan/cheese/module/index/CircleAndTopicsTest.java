/*
 * Opens the main screen, moves the home pager to page 1, and finds the MentalCircleFragment among
 * the activity's fragments or their children. It waits for server data to fill the topic and post
 * lists, then clicks a topic row and the "more" link. Both paths must lead to TopicListActivity,
 * the second by way of AllTopicActivity.
 */
package com.quanevan.cheese.module.index;

import static com.quanevan.cheese.ui.UiTestSupport.await;
import static com.quanevan.cheese.ui.UiTestSupport.click;
import static com.quanevan.cheese.ui.UiTestSupport.follow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.module.dynamic.activity.TopicListActivity;
import com.quanevan.cheese.module.index.activity.AllTopicActivity;
import com.quanevan.cheese.module.index.fragment.MentalCircleFragment;
import com.quanevan.cheese.server.TestSession;
import com.quanevan.cheese.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The main screen's home tab, page 心理圈, lists three topics and the counsellors' posts, and a
 * topic opens its page; "更多" opens all topics, whose rows open the topic page too.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleAndTopicsTest {

    @Before
    public void setUp() {
        TestSession.start();
        TestSession.login("13800000001");
    }

    @After
    public void tearDown() {
        App.clearUserDate();
    }

    /**
     * Returns 0 while no adapter is set, so await can poll safely before the data arrives.
     */
    private static int rows(View page, int recyclerId) {
        RecyclerView list = page.findViewById(recyclerId);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /**
     * Measures and lays out the list at 1080x1920 so the row asked for has a bound view holder;
     * without layout, findViewHolderForAdapterPosition returns null.
     */
    private static View row(View page, int recyclerId, int position) {
        RecyclerView list = page.findViewById(recyclerId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theCircleListsTopicsAndCounsellorsPostsAndAllTopicsLeadToATopicPage() {
        // The main screen opens on the home tab; its second page is 心理圈.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Runs the page change and the fragment creation it triggers before the search below.
        shadowOf(Looper.getMainLooper()).idle();
        MentalCircleFragment circleTab = null;
        // The fragment may sit in the activity itself or one level down, in a parent fragment's
        // child manager, so both levels are searched; a deeper one would be missed.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MentalCircleFragment) {
                circleTab = (MentalCircleFragment) fragment;
            }
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                if (child instanceof MentalCircleFragment) {
                    circleTab = (MentalCircleFragment) child;
                }
            }
        }
        View circle = circleTab.getView();
        // Three topics and two posts must both be in before any row is clicked.
        await(() -> rows(circle, R.id.rv_topic) == 3 && rows(circle, R.id.recycler_content) == 2);

        click(row(circle, R.id.rv_topic, 0));
        assertEquals(TopicListActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        click(circle.findViewById(R.id.tv_topic_more));
        AllTopicActivity topics = follow(home, AllTopicActivity.class);
        View page = topics.getWindow().getDecorView();
        await(() -> rows(page, R.id.recycler_content) == 4);
        // Position 3 is the last of the four topic rows.
        click(row(page, R.id.recycler_content, 3));
        assertEquals(TopicListActivity.class.getName(),
                shadowOf(topics).getNextStartedActivity().getComponent().getClassName());
    }
}
