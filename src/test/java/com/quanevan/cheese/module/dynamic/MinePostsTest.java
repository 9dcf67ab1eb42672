/*
 * Registers a new account on the server from TestSession, logs in and publishes one post straight
 * through the Retrofit API before the my-posts screen opens, so the post is there for its first
 * page. The list on the first pager page must hold that post and only the user's own posts. The
 * row's delete button and then the confirm dialog's button of the same id remove it, and both the
 * adapter and the server's DynamicArea are checked.
 */
package com.quanevan.cheese.module.dynamic;

import static com.quanevan.cheese.ui.UiTestSupport.await;
import static com.quanevan.cheese.ui.UiTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.base.FragmentTabAdapter;
import com.quanevan.cheese.module.dynamic.activity.MineDynamicActivity;
import com.quanevan.cheese.module.dynamic.bean.DynamicItemBean;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.server.Accounts;
import com.quanevan.cheese.server.DynamicArea;
import com.quanevan.cheese.server.StandInServer;
import com.quanevan.cheese.server.TestSession;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * My posts list what I released (and nobody else's), and deleting one through the confirm dialog
 * removes it from the list and from the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MinePostsTest {

    @After
    public void tearDown() {
        App.clearUserDate();
    }

    @Test
    public void myPostsListWhatIReleasedAndADeleteRemovesIt() {
        StandInServer server = TestSession.start();
        // A newly registered number means the account's posts can be told apart from the seeded
        // users' posts.
        server.accounts().register("13700000051", "pw51");
        Accounts.User me = TestSession.login("13700000051");
        Map<String, Object> post = new HashMap<>();
        post.put("content", "第一次写动态");
        post.put("anonymous", 1);
        // blockingFirst waits for the call's first emission, so the post is stored before the
        // screen asks for it.
        RetrofitClient.getXinlizhishiApi().addDynamic(post, App.TOKEN, App.HEAD_TOKEN).blockingFirst();

        MineDynamicActivity mine = Robolectric.buildActivity(MineDynamicActivity.class).setup().get();
        ViewPager pager = mine.findViewById(R.id.viewpager);
        // getItem(0) is the first page's fragment; its view is awaited because FeedScreens.list
        // calls requireView.
        Fragment page = ((FragmentTabAdapter) pager.getAdapter()).getItem(0);
        await(() -> page.getView() != null);
        FasterAdapter<DynamicItemBean> posts = FeedScreens.list(page);
        await(() -> posts.getDataCount() > 0);
        int position = indexOf(posts, "第一次写动态");
        assertTrue(position >= 0);
        for (DynamicItemBean own : posts.getList()) {
            assertEquals(me.id, own.getUserId());
        }

        // Kept so the wait below expects exactly one row fewer.
        int before = posts.getDataCount();
        View row = FeedScreens.row(page.requireView(), position);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_del).getVisibility());
        click(row.findViewById(R.id.tv_del));
        // The latest dialog is the confirm box the row's button opened; its own tv_del button
        // confirms the delete.
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(confirm.findViewById(R.id.tv_del));
        await(() -> posts.getDataCount() == before - 1);
        assertEquals(-1, indexOf(posts, "第一次写动态"));
        // The server must no longer list this content among the user's posts.
        assertTrue(server.area(DynamicArea.class).postsOf(me.id).stream()
                .noneMatch(p -> "第一次写动态".equals(p.get("content").getAsString())));
    }

    /**
     * Index of the first post with exactly this content, or -1 when none matches, which is also
     * the answer for an empty list.
     */
    private static int indexOf(FasterAdapter<DynamicItemBean> posts, String content) {
        for (int i = 0; i < posts.getDataCount(); i++) {
            if (content.equals(posts.getListItem(i).getContent())) return i;
        }
        return -1;
    }
}
