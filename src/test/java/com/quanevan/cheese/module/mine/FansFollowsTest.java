/*
 * Checks the fans list, the follows list and the fan search with a seeded user signed in. Lists
 * are laid out by hand so their rows exist as views, and each wait runs the main looper until the
 * server's answer is shown. Two tests point requests at an address nothing answers on and restore
 * the server's address in a finally block. The unfollow test likewise puts the removed follow
 * back.
 */
package com.quanevan.cheese.module.mine;

import static com.quanevan.cheese.module.mine.MineTestSupport.await;
import static com.quanevan.cheese.module.mine.MineTestSupport.click;
import static com.quanevan.cheese.module.mine.MineTestSupport.layOut;
import static com.quanevan.cheese.module.mine.MineTestSupport.mine;
import static com.quanevan.cheese.module.mine.MineTestSupport.server;
import static com.quanevan.cheese.module.mine.MineTestSupport.signIn;
import static com.quanevan.cheese.module.mine.MineTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.module.consult.activity.MentorDetailActivity;
import com.quanevan.cheese.module.mine.activity.MineFansListActivity;
import com.quanevan.cheese.module.mine.activity.MineFollowListActivity;
import com.quanevan.cheese.module.mine.activity.SearchFansActivity;
import com.quanevan.cheese.module.mine.bean.MineFansListBean;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Fans and the fan search and follows against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class FansFollowsTest {

    @After
    public void tearDown() {
        App.clearUserDate();
    }

    /**
     * Searches only the rows attached as child views, so the list must be laid out first. It
     * returns the child index and fails the test if no row shows the nickname.
     */
    private static int rowOf(RecyclerView list, String nickname) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (nickname.equals(String.valueOf(((TextView) list.getChildAt(i).findViewById(R.id.nickname)).getText()))) {
                return i;
            }
        }
        throw new AssertionError("no row of " + nickname);
    }

    @Test
    public void theFansAreListedAndAMentorOpensTheMentorPage() {
        signIn(10001);
        MineFansListActivity activity = Robolectric.buildActivity(MineFansListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_content);
        // The tip line appears once the first page has arrived; 10001 has two fans.
        await(() -> "2人关注您".equals(text(activity, R.id.tip)));
        assertEquals(2, ((FasterAdapter<?>) list.getAdapter()).getDataCount());
        // Without a layout pass the list has no child views to click.
        layOut(list);
        click(list.getChildAt(rowOf(list, "林老师")));
        // 林老师's row is a mentor, so tapping it opens the mentor page.
        assertEquals(MentorDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUnfollowNeedsAConfirmAndLeavesTheList() {
        signIn(10002);
        try {
            MineFollowListActivity activity = Robolectric.buildActivity(MineFollowListActivity.class).setup().get();
            RecyclerView list = activity.findViewById(R.id.recycler_content);
            await(() -> "您已关注1人".equals(text(activity, R.id.tip)));
            assertEquals(1, ((FasterAdapter<?>) list.getAdapter()).getDataCount());
            layOut(list);
            click(list.getChildAt(0).findViewById(R.id.btn_follow));
            // The unfollow button only asks; the dialog's confirm sends the request.
            click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
            await(() -> "您已关注0人".equals(text(activity, R.id.tip)));
            assertFalse(mine().followsOf(10002).contains(10001L));
        } finally {
            // Puts the seeded follow back whether or not the test passed, since other tests count
            // 10002's follows.
            mine().followsOf(10002).add(10001L);
        }
    }

    @Test
    public void aFailedFirstPageOfFansShowsTheErrorViewAndBothListsStopTheirSpinner() {
        signIn(10001);
        // Nothing answers on this address, so each request fails to connect.
        RetrofitClient.setBaseUrl("http://127.0.0.1:1/");
        try {
            MineFansListActivity fans = Robolectric.buildActivity(MineFansListActivity.class).setup().get();
            await(() -> "连接服务器失败".equals(ShadowToast.getTextOfLatestToast()));
            RecyclerView list = fans.findViewById(R.id.recycler_content);
            layOut(list);
            // The failed first page leaves one row, the error view, which shows the http_failure
            // string.
            assertEquals(fans.getString(R.string.http_failure), text(list.getChildAt(0), R.id.content));
            assertFalse(((SwipeRefreshLayout) fans.findViewById(R.id.swipe_layout)).isRefreshing());
            // Clears the last toast so the next wait sees the follows list's own failure, not the
            // one left by the fans list.
            ShadowToast.reset();
            MineFollowListActivity follows = Robolectric.buildActivity(MineFollowListActivity.class).setup().get();
            await(() -> "连接服务器失败".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(((SwipeRefreshLayout) follows.findViewById(R.id.swipe_layout)).isRefreshing());
        } finally {
            // server() points RetrofitClient back at the server's base URL and inits it again.
            server();
        }
    }

    /** The text of the list's loading row, scrolled into view, or null while it isn't laid out. */
    private static String loadRowText(RecyclerView list) {
        // The loading row is the last adapter position, so it is scrolled to and laid out to get a
        // view. Null lets await keep polling when that position has no view or holds a data row
        // without pull_tip.
        int last = list.getAdapter().getItemCount() - 1;
        list.scrollToPosition(last);
        layOut(list);
        View row = list.getLayoutManager().findViewByPosition(last);
        return row == null || row.findViewById(R.id.pull_tip) == null ? null : text(row, R.id.pull_tip);
    }

    @Test
    public void aFailedNextPageOfFansOrFollowsOffersARetry() {
        signIn(10001);
        MineFansListActivity fans = Robolectric.buildActivity(MineFansListActivity.class).setup().get();
        MineFollowListActivity follows = Robolectric.buildActivity(MineFollowListActivity.class).setup().get();
        RecyclerView[] lists = {fans.findViewById(R.id.recycler_content), follows.findViewById(R.id.recycler_content)};
        for (RecyclerView list : lists) {
            // Both lists first load their only page in full, so the loading row reads 已加载全部 before
            // anything fails.
            await(() -> "已加载全部".equals(loadRowText(list)));
        }
        // Switched only now, so the first pages above succeeded and only the next page's request
        // fails.
        RetrofitClient.setBaseUrl("http://127.0.0.1:1/");
        try {
            for (RecyclerView list : lists) {
                // as when a list has another page to ask for
                ((FasterAdapter<?>) list.getAdapter()).showLoadMore();
                // The next-page request cannot connect, and the loading row turns into a retry
                // prompt.
                await(() -> "网络异常，点击重试".equals(loadRowText(list)));
            }
        } finally {
            server();
        }
    }

    @SuppressWarnings("unchecked")
    @Test
    public void theFanSearchFindsFansByNickname() {
        signIn(10001);
        SearchFansActivity activity = Robolectric.buildActivity(SearchFansActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_content);
        ((android.widget.EditText) activity.findViewById(R.id.et_content)).setText("林");
        // Typing 林 into the search field is enough to run the search, with no button pressed. Only
        // one fan comes back for it.
        await(() -> ((FasterAdapter<MineFansListBean.FansInfo>) list.getAdapter()).getDataCount() == 1);
        assertEquals("林老师", ((FasterAdapter<MineFansListBean.FansInfo>) list.getAdapter()).getList().get(0).getNickname());
    }
}
