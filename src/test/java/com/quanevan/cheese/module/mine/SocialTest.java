/*
 * Checks MineRewardActivity's two tabs for user 10001 against the server's seeded tips.
 * RewardFragment lists tips the user gave, and RewardedFragment lists tips received with a count
 * and a total. Both fragments are found in the activity's fragment manager by type. Their rows are
 * counted through FasterAdapter's data count, so an empty view or loading row is not counted.
 */
package com.quanevan.cheese.module.mine;

import static com.quanevan.cheese.module.mine.MineTestSupport.await;
import static com.quanevan.cheese.module.mine.MineTestSupport.signIn;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.module.mine.activity.MineRewardActivity;
import com.quanevan.cheese.module.mine.fragment.RewardFragment;
import com.quanevan.cheese.module.mine.fragment.RewardedFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Tips given and received against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {

    @After
    public void tearDown() {
        App.clearUserDate();
    }

    /**
     * Returns the first attached fragment of the given type. Failing with an AssertionError names
     * the missing type in the test report.
     */
    private static <T extends Fragment> T fragment(MineRewardActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Reads through the fragment's view, so it needs the fragment to have created its view, which
     * setup of the activity provides here.
     */
    private static int rows(Fragment fragment) {
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_content);
        // the entries only: the empty view counts as a row until the page comes
        return ((com.quanevan.cheese.widget.recycler.adapter.FasterAdapter<?>) list.getAdapter()).getDataCount();
    }

    @Test
    public void theRewardTabsShowWhatWasGivenAndWhatCameInToday() {
        signIn(10001);
        MineRewardActivity activity = Robolectric.buildActivity(MineRewardActivity.class).setup().get();
        // Both tabs' fragments are looked up right after setup, so both are attached at once, not
        // only the visible one.
        RewardFragment given = fragment(activity, RewardFragment.class);
        RewardedFragment received = fragment(activity, RewardedFragment.class);
        TextView total = received.getView().findViewById(R.id.tv_total_price);
        // given: today's flower and the applause of five days ago, as the tab's 近30天 says
        await(() -> rows(given) == 2 && rows(received) == 1
                && total.getText().toString().contains("50.00 钻石"));
        assertEquals("1", ((TextView) received.getView().findViewById(R.id.tv_rewarded_count)).getText().toString());
        RecyclerView list = given.getView().findViewById(R.id.recycler_content);
        // Gives the list laid-out children, so that getChildAt(0) is a real row.
        MineTestSupport.layOut(list);
        TextView prop = list.getChildAt(0).findViewById(R.id.prop);
        // The first given row shows the tip's cost as gold taken away.
        assertEquals("-20金币", prop.getText().toString());
    }
}
