/*
 * Drives the feed activity's five-page ViewPager tab by tab as user 10001 and checks each page's
 * list against the data the server from TestSession serves. Each page is reached through page(),
 * which switches the pager, waits for the fragment's view and then takes its FasterAdapter from
 * FeedScreens.list. Rows are built at phone size through FeedScreens.row, so their child views can
 * be measured and clicked. The single test visits pages 0 to 4 in order on one activity, and
 * tearDown clears the user data after it.
 */
package com.quanevan.cheese.module.dynamic;

import static com.quanevan.cheese.module.dynamic.FeedScreens.list;
import static com.quanevan.cheese.module.dynamic.FeedScreens.row;
import static com.quanevan.cheese.ui.UiTestSupport.await;
import static com.quanevan.cheese.ui.UiTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.base.FragmentTabAdapter;
import com.quanevan.cheese.module.dynamic.activity.DynamicMessageActivity;
import com.quanevan.cheese.module.dynamic.bean.DynamicItemBean;
import com.quanevan.cheese.module.dynamic.bean.TopicBean;
import com.quanevan.cheese.server.TestSession;
import com.quanevan.cheese.ui.UiTestSupport;
import com.quanevan.cheese.view.tablayout.SmartTabLayout;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The feed's five tabs - the questions, the newest posts (warmed from the row), the hot topics,
 * the posts of the people one follows and one's own - each from the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedTabsTest {

    /**
     * Runs after the test so the login made through TestSession does not stay behind for the next
     * test.
     */
    @After
    public void tearDown() {
        App.clearUserDate();
    }

    @Test
    public void theFiveTabsShowQuestionsNewestHotTopicsFollowedAndOwnPosts() {
        // 晴天 (10001) follows 林老师 (20001), who wrote 6101, and 阿远 (10002).
        TestSession.login("13800000001");
        // setup() takes the activity through create, start and resume, so the pager and its
        // adapter exist when they are looked up next.
        DynamicMessageActivity feed = Robolectric.buildActivity(DynamicMessageActivity.class).setup().get();
        ViewPager pager = feed.findViewById(R.id.viewpager);
        FragmentTabAdapter tabs = (FragmentTabAdapter) pager.getAdapter();
        // The five pages, as the checks below read them: questions at 0, newest at 1, hot topics
        // at 2, followed at 3 and own posts at 4.
        assertEquals(5, tabs.getCount());
        // the shown page's tab is in another colour than the rest
        SmartTabLayout row = feed.findViewById(R.id.tab_layout);
        // Tab 0 is shown at start, so its label's colour must differ from tab 1's; the casts take
        // each tab view to be a TextView.
        assertNotEquals(((TextView) row.getTabAt(0)).getCurrentTextColor(), ((TextView) row.getTabAt(1)).getCurrentTextColor());
        assertEquals(View.VISIBLE, feed.findViewById(R.id.btn_qa).getVisibility());
        // the questions' button says 提问 (the others' says 发布)
        assertEquals("提问", wordOver(feed.findViewById(R.id.btn_qa), feed.getWindow().getDecorView()));

        // At least three questions are awaited; more are allowed, and the contains check looks
        // across all of them.
        FasterAdapter<DynamicItemBean> questions = page(pager, tabs, 0);
        await(() -> questions.getDataCount() >= 3);
        assertTrue(contents(questions).contains("最近总是失眠，脑子停不下来怎么办？"));
        // 阿远 (10002) asked one of them, shown under his name
        for (int i = 0; i < questions.getDataCount(); i++) {
            // Only rows whose poster is user 10002 are checked; row() lays the list out first so a
            // holder exists for position i.
            if (questions.getListItem(i).getUserId() == 10002L) {
                assertEquals("阿远", ((TextView) row(tabs.getItem(0).requireView(), i).findViewById(R.id.name)).getText().toString());
                assertEquals("评论", UiTestSupport.wordAfter(row(tabs.getItem(0).requireView(), i).findViewById(R.id.tv_comment)));
            }
        }

        FasterAdapter<DynamicItemBean> newest = page(pager, tabs, 1);
        // The release button must be visible while the newest page is shown.
        assertEquals(View.VISIBLE, feed.findViewById(R.id.btn_release).getVisibility());
        await(() -> newest.getDataCount() >= 3);
        assertTrue(contents(newest).contains("焦虑不是敌人，它在提醒你在乎的东西。"));
        // The warm button of a row warms the post on the server and counts it at once.
        DynamicItemBean first = newest.getListItem(0);
        // The count is read before the tap, so with a warmNum of 7 the model must read 8
        // afterwards and the row's text must be "8".
        int warmNum = first.getWarmNum();
        View firstRow = row(tabs.getItem(1).requireView(), 0);
        // the warm count is a finger's size, its word 温暖 beside it
        View warm = firstRow.findViewById(R.id.tv_warning);
        // 40 dp turned into pixels by the density: at density 2 the count view must be at least 80
        // px tall.
        assertTrue(warm.getHeight() >= 40 * warm.getResources().getDisplayMetrics().density
                && "温暖".equals(UiTestSupport.wordAfter(warm)));
        assertEquals("评论", UiTestSupport.wordAfter(firstRow.findViewById(R.id.tv_comment)));
        click(firstRow.findViewById(R.id.tv_warning));
        // isHasWarm turning true marks the warm as done; only then is the count compared.
        await(() -> newest.getListItem(0).isHasWarm());
        assertEquals(warmNum + 1, newest.getListItem(0).getWarmNum());
        // The row is fetched again after the change, so the text read is from the holder bound to
        // the updated item.
        assertEquals(String.valueOf(warmNum + 1),
                ((TextView) row(tabs.getItem(1).requireView(), 0).findViewById(R.id.tv_warning)).getText().toString());

        // scrolled to its end, the last row's warm and comment counts stand clear of the floating 发布
        RecyclerView newestList = tabs.getItem(1).requireView().findViewById(R.id.recycler_content);
        // The last row's counts container is taken before scrolling; bounds() is read after
        // scrollBy, whose 10000 px overshoot leaves the list at its end.
        View lastCounts = (View) UiTestSupport.row(newestList, newest.getDataCount() - 1).findViewById(R.id.tv_warning).getParent();
        newestList.scrollBy(0, 10000);
        // intersect is false only when the two rectangles do not overlap; it may change the left
        // rectangle, which is a fresh copy here.
        assertFalse(bounds(lastCounts).intersect(bounds(feed.findViewById(R.id.btn_release))));

        FasterAdapter<TopicBean> hot = page(pager, tabs, 2);
        // Exactly four hot topics are expected, the first one named as below.
        await(() -> hot.getDataCount() == 4);
        assertEquals("今天你焦虑了吗", hot.getListItem(0).getTopic());

        FasterAdapter<DynamicItemBean> followed = page(pager, tabs, 3);
        await(() -> followed.getDataCount() > 0);
        assertTrue(contents(followed).contains("焦虑不是敌人，它在提醒你在乎的东西。"));
        // None of the followed posts may be the viewer's own.
        for (DynamicItemBean post : followed.getList()) {
            assertTrue(post.getUserId() != 10001L);
        }

        FasterAdapter<DynamicItemBean> mine = page(pager, tabs, 4);
        await(() -> mine.getDataCount() > 0);
        // Every own post must carry the viewer's id and nickname.
        for (DynamicItemBean post : mine.getList()) {
            assertEquals(10001L, post.getUserId());
            assertEquals("晴天", post.getNickname());
        }
    }

    /**
     * Switches without smooth scrolling and waits for the fragment's view, because list() calls
     * requireView, which throws while the view is still null.
     */
    private static <T> FasterAdapter<T> page(ViewPager pager, FragmentTabAdapter tabs, int position) {
        pager.setCurrentItem(position, false);
        Fragment page = tabs.getItem(position);
        await(() -> page.getView() != null);
        return list(page);
    }

    private static Rect bounds(View view) {
        // reachable is called on the view before its location is read; the rectangle is in window
        // coordinates, so views under different parents compare directly, e.g. a 200 by 60 view at
        // (40, 1700) gives Rect(40, 1700, 240, 1760).
        UiTestSupport.reachable(view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** The shown word drawn over the control's middle, looked for from the view down, the last-drawn child first. */
    private static String wordOver(View control, View view) {
        int[] at = new int[2], t = new int[2];
        control.getLocationInWindow(at);
        view.getLocationInWindow(t);
        // The control's centre, relative to this view's window position: a 120 by 120 control at
        // (900, 1600) over a view at (0, 1500) gives x = 960, y = 160.
        int x = at[0] + control.getWidth() / 2 - t[0], y = at[1] + control.getHeight() / 2 - t[1];
        // Only a shown TextView whose own bounds hold that point answers; the view is tested
        // before its children.
        if (view instanceof TextView && view.isShown() && x >= 0 && x < view.getWidth() && y >= 0 && y < view.getHeight()) {
            return ((TextView) view).getText().toString();
        }
        // Children go from the last index down because later children draw over earlier ones; a
        // view that is no ViewGroup starts at -1, skips the loop and gives null.
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            String word = wordOver(control, ((ViewGroup) view).getChildAt(i));
            if (word != null) {
                return word;
            }
        }
        return null;
    }

    private static String contents(FasterAdapter<DynamicItemBean> adapter) {
        // Every post's content is joined with a newline after each, so contains() finds a sentence
        // in any post; a null content adds the text "null".
        StringBuilder all = new StringBuilder();
        for (DynamicItemBean post : adapter.getList()) {
            all.append(post.getContent()).append('\n');
        }
        return all.toString();
    }
}
