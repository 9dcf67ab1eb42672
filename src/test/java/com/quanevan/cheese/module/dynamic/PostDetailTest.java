/*
 * Three tests on the post detail screen, each logged in through TestSession. The first reaches
 * post 6101 by tapping its row on the feed's newest page; the others open posts by id from a bare
 * host through DynamicDetailActivity.startSelf. The comment box, the warm and like buttons and the
 * share sheet are driven by clicks, with ShadowDialog and ShadowToast giving back what they open.
 * Checks on the comment adapter come after awaiting a count or flag change. commentRow lays a list
 * out at 1080 by 1920 so holders exist for the rows that fit.
 */
package com.quanevan.cheese.module.dynamic;

import static com.quanevan.cheese.module.dynamic.FeedScreens.row;
import static com.quanevan.cheese.ui.UiTestSupport.await;
import static com.quanevan.cheese.ui.UiTestSupport.click;
import static com.quanevan.cheese.ui.UiTestSupport.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.base.FragmentTabAdapter;
import com.quanevan.cheese.module.dynamic.activity.DynamicDetailActivity;
import com.quanevan.cheese.module.dynamic.activity.DynamicMessageActivity;
import com.quanevan.cheese.module.dynamic.bean.DynamicDetailCommentBean;
import com.quanevan.cheese.module.dynamic.bean.DynamicItemBean;
import com.quanevan.cheese.module.dynamic.dialog.DynamicShareDialog;
import com.quanevan.cheese.server.DynamicArea;
import com.quanevan.cheese.server.TestSession;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A post opened from the newest tab shows its text and comments; a comment written in the
 * comment box reaches the stand-in and heads the list, the warm button counts one more, and sharing
 * offers the platforms (WeChat is not installed here, which the app says). A comment's row likes it
 * and, tapped, opens the box for a reply to it; a counsellor's voice answer plays in its row. 分享
 * tapped before the post's detail has come does nothing until it has.
 */
@RunWith(RobolectricTestRunner.class)
public class PostDetailTest {

    @After
    public void tearDown() {
        App.clearUserDate();
    }

    @Test
    public void aPostShowsItsCommentsTakesACommentAWarmAndOffersSharing() {
        TestSession.login("13800000002");
        DynamicMessageActivity feed = Robolectric.buildActivity(DynamicMessageActivity.class).setup().get();
        ViewPager pager = feed.findViewById(R.id.viewpager);
        FragmentTabAdapter tabs = (FragmentTabAdapter) pager.getAdapter();
        // Page 1 is the newest page; its view is awaited because FeedScreens.list calls
        // requireView.
        pager.setCurrentItem(1, false);
        await(() -> tabs.getItem(1).getView() != null);
        FasterAdapter<DynamicItemBean> newest = FeedScreens.list(tabs.getItem(1));
        await(() -> newest.getDataCount() >= 3);
        // position stays -1 if post 6101 is not listed; if the id repeats, the last match wins.
        int position = -1;
        for (int i = 0; i < newest.getDataCount(); i++) {
            if (newest.getListItem(i).getId() == 6101L) position = i;
        }
        // Tapping the whole row opens the post; follow gives back the detail activity started from
        // the feed.
        click(row(tabs.getItem(1).requireView(), position));
        DynamicDetailActivity detail = follow(feed, DynamicDetailActivity.class);

        RecyclerView list = detail.findViewById(R.id.recycleView);
        @SuppressWarnings("unchecked")
        FasterAdapter<DynamicDetailCommentBean> comments = (FasterAdapter<DynamicDetailCommentBean>) list.getAdapter();
        // At least three comments are awaited, and the count is then kept to spot the one added
        // below.
        await(() -> comments.getDataCount() >= 3);
        assertEquals("焦虑不是敌人，它在提醒你在乎的东西。", ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());
        int before = comments.getDataCount();

        click(detail.findViewById(R.id.btn_content));
        // Waits until a dialog exists and is showing, since the box may come up after the click
        // returns.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog box = ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.et_content)).setText("谢谢林老师的提醒");
        click(box.findViewById(R.id.btn_send));
        await(() -> comments.getDataCount() == before + 1);
        // The new comment must head the list, under the logged-in user's nickname.
        assertEquals("谢谢林老师的提醒", comments.getListItem(0).getContent());
        assertEquals("阿远", comments.getListItem(0).getNickname());

        TextView count = detail.findViewById(R.id.tv_prise_number);
        // The text has the form N人点赞, so stripping the suffix leaves the number: 12人点赞 gives 12,
        // and the wait below looks for 13人点赞.
        int warmNum = Integer.parseInt(count.getText().toString().replace("人点赞", ""));
        click(detail.findViewById(R.id.tv_warning));
        await(() -> count.getText().toString().equals((warmNum + 1) + "人点赞"));
        // After the warm the button must be in its selected state.
        assertTrue(detail.findViewById(R.id.tv_warning).isSelected());

        click(detail.findViewById(R.id.img_share));
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        click(share.findViewById(R.id.btn_wechat));
        // With that chat app absent, its share button must give this toast rather than start
        // sharing.
        assertEquals("您的手机未安装微信，请先下载微信APP.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCommentIsLikedAndRepliedToFromItsRow() {
        TestSession.login("13800000002");
        FragmentActivity notice = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A comment notice opens the post by its id.
        DynamicDetailActivity.startSelf(notice, 6103L);
        DynamicDetailActivity detail = follow(notice, DynamicDetailActivity.class);
        RecyclerView list = detail.findViewById(R.id.recycleView);
        @SuppressWarnings("unchecked")
        FasterAdapter<DynamicDetailCommentBean> comments = (FasterAdapter<DynamicDetailCommentBean>) list.getAdapter();
        await(() -> comments.getDataCount() >= 1);
        // The seeded comment is expected at the last index, as new comments go to the head; last
        // is read once before the list grows.
        int last = comments.getDataCount() - 1;
        DynamicDetailCommentBean seeded = comments.getListItem(last);
        assertEquals("今晚就试试。", seeded.getContent());
        int likes = seeded.getLikeCount();

        // the like count is a finger's size, its word 赞 beside it
        android.view.View like = commentRow(list, last).findViewById(R.id.tv_like);
        // 40 dp in pixels: at density 3 the like view must be at least 120 px tall, with 赞 as the
        // word after it.
        assertTrue(like.getHeight() >= 40 * like.getResources().getDisplayMetrics().density
                && "赞".equals(com.quanevan.cheese.ui.UiTestSupport.wordAfter(like)));
        click(commentRow(list, last).findViewById(R.id.tv_like));
        // isHasLike turning true marks the like as done; only then is the count compared.
        await(() -> comments.getListItem(last).isHasLike());
        assertEquals(likes + 1, comments.getListItem(last).getLikeCount());

        int before = comments.getDataCount();
        // Tapping the comment's text, not its like, opens the box for a reply, and the reply must
        // head the list.
        click(commentRow(list, last).findViewById(R.id.tv_content));
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog box = ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.et_content)).setText("我也试了，有用");
        click(box.findViewById(R.id.btn_send));
        await(() -> comments.getDataCount() == before + 1);
        assertEquals("我也试了，有用", comments.getListItem(0).getContent());

        // a counsellor's voice answer (question 5001, newest first) plays in its row instead of showing its address
        DynamicDetailActivity.startSelf(notice, 5001L);
        RecyclerView answers = follow(notice, DynamicDetailActivity.class).findViewById(R.id.recycleView);
        // Exactly two answers are awaited for question 5001; with newest first, the voice answer
        // is at index 0.
        await(() -> ((FasterAdapter<?>) answers.getAdapter()).getDataCount() == 2);
        assertEquals(android.view.View.VISIBLE, commentRow(answers, 0).findViewById(R.id.play_view).getVisibility());
    }

    @Test
    public void shareBeforeTheDetailHasComeDoesNothingAndOffersSharingOnceItHas() {
        TestSession.login("13800000002");
        FragmentActivity notice = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DynamicDetailActivity.startSelf(notice, 6101L);
        DynamicDetailActivity detail;
        // the stand-in's detail answer waits while the test holds its area
        synchronized (TestSession.start().area(DynamicArea.class)) {
            detail = follow(notice, DynamicDetailActivity.class);
            click(detail.findViewById(R.id.img_share));
            // Only a share dialog is ruled out here; another dialog may still be the latest.
            assertFalse(ShadowDialog.getLatestDialog() instanceof DynamicShareDialog);
        }
        // Once the block ends the detail can arrive, and non-empty content text marks that it has.
        await(() -> ((TextView) detail.findViewById(R.id.tv_content)).length() > 0);
        click(detail.findViewById(R.id.img_share));
        assertTrue(ShadowDialog.getLatestDialog() instanceof DynamicShareDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * The exact 1080 by 1920 measure and layout make the RecyclerView bind holders for the rows
     * that fit, so findViewHolderForAdapterPosition finds a holder only for those positions.
     */
    private static android.view.View commentRow(RecyclerView list, int position) {
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
