/*
 * One Robolectric test of CourseGiveActivity. It signs in, fetches a course token through
 * RetrofitClient.getCompatApi().getSubjectToken, blocking for the first result, and stores it as
 * "Bearer <token>" on App.user before opening the screen. The screen's two tab pages are
 * recognised by holding a recycler_content view, and each must list one course. A course to give
 * shows its send container, while a course already given hides it and shows the friend it went to.
 */
package com.quanevan.cheese.module.mine;

import static com.quanevan.cheese.module.mine.MineTestSupport.await;
import static com.quanevan.cheese.module.mine.MineTestSupport.layOut;
import static com.quanevan.cheese.module.mine.MineTestSupport.signIn;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.module.mine.activity.CourseGiveActivity;
import com.quanevan.cheese.network.RetrofitClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Courses to give against the stand-in server: bought courses with a send button, given ones
 * with the friend's name.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseGiveTest {

    @After
    public void tearDown() {
        App.clearUserDate();
    }

    /**
     * Requires the fragment's view to exist.
     */
    private static RecyclerView list(Fragment fragment) {
        return fragment.getView().findViewById(R.id.recycler_content);
    }

    @Test
    public void theTabsListCoursesToGiveAndCoursesGiven() {
        signIn(10001);
        // the course token, fetched and kept as the mine tab does (MineFragment.setAuthToken)
        Map<String, Object> params = new HashMap<>();
        params.put("source", 1);
        // blockingFirst waits on the calling thread for the first response and takes its data as
        // the token.
        Object token = RetrofitClient.getCompatApi().getSubjectToken(params, App.TOKEN, App.HEAD_TOKEN).blockingFirst().getData();
        // Set before the activity is built, so the screen's requests already carry the token.
        App.user.setAuthorization("Bearer " + token);

        CourseGiveActivity activity = Robolectric.buildActivity(CourseGiveActivity.class).setup().get();
        // the two tab pages (the screen may hold other fragments too, e.g. Glide's)
        List<Fragment> tabs = new java.util.ArrayList<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Only the pages holding a recycler_content view are kept, which filters out any other
            // fragments the screen holds.
            if (fragment.getView() != null && fragment.getView().findViewById(R.id.recycler_content) != null) {
                tabs.add(fragment);
            }
        }
        // Exactly two pages are expected: courses to give, then courses given.
        assertEquals(2, tabs.size());
        // Both lists load on their own, so the test waits until each holds one row.
        await(() -> list(tabs.get(0)).getAdapter().getItemCount() == 1
                && list(tabs.get(1)).getAdapter().getItemCount() == 1);
        RecyclerView toGive = list(tabs.get(0));
        // getChildAt(0) below needs a child row view in the RecyclerView.
        layOut(toGive);
        assertEquals("情绪管理入门", ((TextView) toGive.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        // A course not yet given shows its send container.
        assertEquals(View.VISIBLE, toGive.getChildAt(0).findViewById(R.id.rl_send_container).getVisibility());
        RecyclerView given = list(tabs.get(1));
        layOut(given);
        // A given course shows the receiver's name with the 赠予 prefix in its time field.
        assertEquals("赠予：阿远", ((TextView) given.getChildAt(0).findViewById(R.id.tv_time)).getText().toString());
        // A course already given has no send button.
        assertEquals(View.GONE, given.getChildAt(0).findViewById(R.id.rl_send_container).getVisibility());
    }
}
