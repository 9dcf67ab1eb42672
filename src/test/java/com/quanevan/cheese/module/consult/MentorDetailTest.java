/*
 * Runs end-to-end checks of the mentor page against TestSession's StandInServer, with
 * LocalIMServer handling chat. setUp resets the IM server, starts a session, calls syncIM, logs
 * user 13800000001 in to both the server and V2TIMManager, clears the mentor subscriptions and
 * creates a bare host activity. Each test opens a MentorDetailActivity through open. buy drives
 * the service dialog through PayForOrderActivity to the success screen, and one test uses it
 * twice, checking the wallet between purchases. Server state (subscriptions, reminders, orders,
 * wallets) is read through server.area to confirm that each tap reached the server.
 */
package com.quanevan.cheese.module.consult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kyleduo.switchbutton.SwitchButton;
import com.quanevan.cheese.R;
import com.quanevan.cheese.chat.ChatHelper;
import com.quanevan.cheese.module.chat.activity.FaceMentorChatActivity;
import com.quanevan.cheese.module.chat.dialog.FreeTalkCountEmptyDialog;
import com.quanevan.cheese.module.chat.dialog.ReminderTipDialog;
import com.quanevan.cheese.module.consult.activity.MentorDetailActivity;
import com.quanevan.cheese.module.consult.activity.MentorJournalListActivity;
import com.quanevan.cheese.module.consult.activity.ProgrammeListActivity;
import com.quanevan.cheese.module.consult.dialog.MentorServiceDialog;
import com.quanevan.cheese.module.consult.view.MentorServiceAppointView;
import com.quanevan.cheese.module.order.activity.MentorServiceOrderDetailActivity;
import com.quanevan.cheese.module.order.activity.PayForOrderActivity;
import com.quanevan.cheese.module.order.activity.PayForOrderSuccessActivity;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;
import com.quanevan.cheese.view.tablayout.SmartTabLayout;
import com.quanevan.cheese.server.Accounts;
import com.quanevan.cheese.server.ChatArea;
import com.quanevan.cheese.server.MentorArea;
import com.quanevan.cheese.server.MineArea;
import com.quanevan.cheese.server.OrderArea;
import com.quanevan.cheese.server.StandInServer;
import com.quanevan.cheese.server.TestSession;
import com.quanevan.cheese.ui.UiTestSupport;
import com.tencent.imsdk.v2.LocalIMServer;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalTime;
import java.util.Calendar;
import java.util.Locale;
import java.util.function.Consumer;

/**
 * The mentor page (its heart room, calling an offline mentor online), the chat with a mentor
 * opened from it (its status card asks for a reminder by night, calls the mentor online by day),
 * whose free messages of the day run out, services chosen there (a method's minutes, an
 * appointment) ordered and paid by balance, and the mentor's packages and articles.
 */
@RunWith(RobolectricTestRunner.class)
public class MentorDetailTest {

    /**
     * Kept as a field so tests can read its areas after UI actions.
     */
    private StandInServer server;
    /**
     * The logged-in user: its id begins the subscription and reminder keys checked below, and its
     * imAccount is used to count sent messages.
     */
    private Accounts.User me;
    /**
     * A plain Activity used only as the context that MentorDetailActivity.start launches from.
     */
    private Activity host;

    @Before
    public void setUp() {
        // LocalIMServer is a shared instance reached through get(), so it is reset before each
        // test.
        LocalIMServer.get().reset();
        server = TestSession.start();
        server.area(ChatArea.class).syncIM();
        me = TestSession.login("13800000001");
        // The IM login uses the account and signature that TestSession.login returned, so it has
        // to follow that call.
        V2TIMManager.getInstance().login(me.imAccount, me.urlSig, null);
        // Cleared so the contains checks below see only subscriptions made in the current test.
        server.area(MentorArea.class).subscriptions.clear();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Starts the page for a mentor user id and returns it only after the title shows the expected
     * name, which means the detail request has been answered.
     */
    private MentorDetailActivity open(long mentorUserId, String name) {
        MentorDetailActivity.start(host, null, String.valueOf(mentorUserId));
        MentorDetailActivity page = UiTestSupport.follow(host, MentorDetailActivity.class);
        TextView title = page.findViewById(R.id.tv_mentor_name);
        UiTestSupport.await(() -> name.equals(title.getText().toString()));
        return page;
    }

    @Test
    public void anOfflineMentorIsCalledOnline() {
        MentorDetailActivity page = open(20002, "周老师");
        // the page's content starts below its title bar, not under it
        assertTrue(page.findViewById(R.id.scroll_view).getTop() >= page.findViewById(R.id.title_layout).getBottom());
        assertEquals("和焦虑做朋友", ((TextView) page.findViewById(R.id.tv_heart_live_title)).getText().toString());
        // the pour button's word holds whether it calls, calls online or leaves a message
        assertEquals("联系", UiTestSupport.wordAfter(page.findViewById(R.id.tv_pour_call)));
        // The wait on the toast lets the call-online request finish before the server's
        // subscription set is read.
        UiTestSupport.click(page.findViewById(R.id.tv_pour_call));
        UiTestSupport.await(() -> "您已成功喊TA上线".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Subscription keys join the user id and a second number with a colon, and the match must
        // be exact.
        assertTrue(server.area(MentorArea.class).subscriptions.contains(me.id + ":302"));
        // the share card closes on a tap on the mentor's card
        UiTestSupport.click(page.findViewById(R.id.img_share));
        // The card is read as the latest dialog right after the click, so the click must have
        // shown it.
        Dialog card = ShadowDialog.getLatestDialog();
        UiTestSupport.click(card.findViewById(R.id.ll_mentor_container));
        assertFalse(card.isShowing());
    }

    @Test
    public void theChatOpenedFromThePageStopsAfterTheFreeMessages() throws InterruptedException {
        // 23:00 on the server: by night the chat offers a reminder for when the mentor takes orders
        LocalIMServer.get().setServerTimeDiff(Duration.between(LocalTime.now(), LocalTime.of(23, 0)).getSeconds());
        MentorDetailActivity page = open(20002, "周老师");
        UiTestSupport.click(page.findViewById(R.id.tv_mentor_private_chat));
        FaceMentorChatActivity night = UiTestSupport.follow(page, FaceMentorChatActivity.class);
        // Row 0 of the message list is the mentor-status card, whose tip text depends on the
        // server time.
        TextView remind = UiTestSupport.row(night.findViewById(R.id.recyclerview), 0).findViewById(R.id.tip);
        assertEquals("TA当前正在休息，可接单提醒我", remind.getText().toString());
        UiTestSupport.click(remind);
        UiTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof ReminderTipDialog);
        // Reminder keys have three colon-separated parts, one more than subscription keys.
        assertTrue(server.area(MentorArea.class).reminders.contains(me.id + ":302:1"));
        night.finish();
        // the card's taps are throttled to one a second, as a user taps again a moment later
        Thread.sleep(1100);
        // 10:00 on the server: by day an offline mentor may be called online from the chat
        LocalIMServer.get().setServerTimeDiff(Duration.between(LocalTime.now(), LocalTime.of(10, 0)).getSeconds());
        UiTestSupport.click(page.findViewById(R.id.tv_mentor_private_chat));
        FaceMentorChatActivity chat = UiTestSupport.follow(page, FaceMentorChatActivity.class);
        EditText input = chat.findViewById(R.id.et_content);
        // The hint shows how many free messages are left, so seeing the full FREE_CHATS_PER_DAY
        // count confirms that none has been used yet today.
        UiTestSupport.await(() -> String.valueOf(input.getHint()).contains("剩" + ChatArea.FREE_CHATS_PER_DAY + "条"));
        assertTrue(chat.findViewById(R.id.btn_order).isEnabled());
        // followed, the follow reads 已关注
        UiTestSupport.click(chat.findViewById(R.id.btn_follow));
        UiTestSupport.await(() -> "已关注".equals(UiTestSupport.wordAfter(chat.findViewById(R.id.btn_follow))));
        RecyclerView messages = chat.findViewById(R.id.recyclerview);
        // The message list fills after the screen opens, so the holder at position 0 is waited for
        // before its tip is read.
        UiTestSupport.await(() -> messages.findViewHolderForAdapterPosition(0) != null);
        TextView status = messages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tip);
        assertEquals("TA当前不在线，喊TA上线", status.getText().toString());
        UiTestSupport.click(status);
        // This uses the same key as in anOfflineMentorIsCalledOnline; setUp cleared the set, so
        // this entry comes from the chat card.
        UiTestSupport.await(() -> server.area(MentorArea.class).subscriptions.contains(me.id + ":302"));
        // The mentor's IM account id is computed from the user id with ChatHelper.md5Id, so
        // messages written to that account can be counted.
        String mentorIm = ChatHelper.md5Id(20002);
        // Sends exactly FREE_CHATS_PER_DAY messages, waiting after each until the IM server has
        // recorded i messages from the user to the mentor, so each send lands before the next one.
        for (int i = 1; i <= ChatArea.FREE_CHATS_PER_DAY; i++) {
            input.setText("你好" + i);
            UiTestSupport.click(chat.findViewById(R.id.btn_send));
            // A copy of i, because the lambda needs an effectively final value.
            int sent = i;
            UiTestSupport.await(() -> LocalIMServer.get().countWritten(me.imAccount, mentorIm, 0) == sent);
        }
        input.setText("还在吗");
        UiTestSupport.click(chat.findViewById(R.id.btn_send));
        // One more send brings up FreeTalkCountEmptyDialog, and the written count staying at
        // FREE_CHATS_PER_DAY shows the extra message was not written.
        UiTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof FreeTalkCountEmptyDialog);
        assertEquals(ChatArea.FREE_CHATS_PER_DAY, LocalIMServer.get().countWritten(me.imAccount, mentorIm, 0));
    }

    /**
     * Orders a service from the page: it opens the service dialog, switches to the given tab, lets
     * choose set it up, confirms, pays with the balance and returns the success screen.
     */
    private PayForOrderSuccessActivity buy(MentorDetailActivity page, int tab, Consumer<MentorServiceDialog> choose) {
        // The earlier dialog is remembered so the wait below accepts only a newly shown
        // MentorServiceDialog, not one left over from an earlier purchase.
        Dialog before = ShadowDialog.getLatestDialog();
        UiTestSupport.click(page.findViewById(R.id.tv_mentor_order));
        UiTestSupport.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof MentorServiceDialog);
        MentorServiceDialog dialog = (MentorServiceDialog) ShadowDialog.getLatestDialog();
        // the dialog opens on the pour tab of a mentor who takes pours; then minutes, appointments
        UiTestSupport.click(((SmartTabLayout) dialog.findViewById(R.id.tab_layout)).getTabAt(tab));
        choose.accept(dialog);
        UiTestSupport.click(dialog.findViewById(R.id.btn_confirm));
        PayForOrderActivity pay = UiTestSupport.follow(page, PayForOrderActivity.class);
        // Waits until the balance line contains 剩余, that is until the wallet has loaded, before
        // balance payment is switched on.
        UiTestSupport.await(() -> ((TextView) pay.findViewById(R.id.tv_balance)).getText().toString().contains("剩余"));

        ((SwitchButton) pay.findViewById(R.id.switchview_balance)).setChecked(true);
        UiTestSupport.click(pay.findViewById(R.id.btn_confirm));
        // Payment finishes asynchronously; peekNextStartedActivity leaves the intent in place, so
        // follow can still read it afterwards.
        UiTestSupport.await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        return UiTestSupport.follow(pay, PayForOrderSuccessActivity.class);
    }

    @Test
    public void aServiceChosenOnThePageGoesToPayment() {
        MentorDetailActivity page = open(20001, "林老师");
        // a mentor with no heart room shows no room box
        assertEquals(View.GONE, page.findViewById(R.id.ll_heart_container).getVisibility());
        MineArea.Wallet wallet = server.area(MineArea.class).walletOf(me.id);
        // The balance starts at 700: 700 − 320 = 380 after the video order, and 380 − 300 = 80
        // after the appointment (60 minutes at ¥5).
        wallet.balance = 700;
        // 视频 (the second method) raised from 30 to 40 minutes at ¥8
        PayForOrderSuccessActivity success = buy(page, 0, dialog -> {
            // the 方案 cards: a card's words read on its colour (3:1 or more)
            UiTestSupport.click(((SmartTabLayout) dialog.findViewById(R.id.tab_layout)).getTabAt(2));
            // Row 1 of the menu list is the second 方案 card, the one whose contrast is checked.
            View card = UiTestSupport.row(dialog.findViewById(R.id.recyclerview_menu), 1);
            android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(card.getWidth(), card.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
            // The card is drawn into an ARGB bitmap, and pixel (2, 2) near its corner is taken as
            // the card's background colour.
            card.draw(new android.graphics.Canvas(drawn));
            // calculateContrast gives the contrast ratio between the text colour and that
            // background, and 3 is the lowest value accepted.
            assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(((TextView) card.findViewById(R.id.service_mode)).getCurrentTextColor(), drawn.getPixel(2, 2)) >= 3);
            // the check dot stands clear of the first card's 8折
            View first = UiTestSupport.row(dialog.findViewById(R.id.recyclerview_menu), 0);
            assertTrue(first.findViewById(R.id.img_check).getLeft() > first.findViewById(R.id.menu_discount).getRight());
            UiTestSupport.click(((SmartTabLayout) dialog.findViewById(R.id.tab_layout)).getTabAt(0));
            // The mode list is looked up within the parent of consult_unit_price, so the list
            // comes from the minutes tab.
            RecyclerView modes = ((View) dialog.findViewById(R.id.consult_unit_price).getParent()).findViewById(R.id.recyclerview_mode);
            // Position 1 is the second method; one tap on increase then raises its 30 minutes to
            // 40.
            UiTestSupport.click(modes.findViewHolderForAdapterPosition(1).itemView);
            UiTestSupport.click(dialog.findViewById(R.id.consult_btn_increase));
        });
        OrderArea.Order order = null;
        // The loop runs to the end, so order holds the last value, and the map's iteration order
        // must put this purchase last.
        for (OrderArea.Order o : server.area(OrderArea.class).orders.values()) {
            order = o; // the newest, placed by this purchase
        }
        assertEquals(me.id, order.userId);
        assertEquals(1, order.status);
        // 40 minutes at ¥8 a minute gives 320.
        assertEquals(320, order.actualPrice, 0.001);
        assertEquals(380, wallet.balance, 0.001);
        TextView method = success.findViewById(R.id.tv_order_style);
        UiTestSupport.await(() -> "视频".equals(method.getText().toString()));

        // an appointment of the first free hour, tomorrow at 10:00, an hour at ¥5 a minute
        success = buy(page, 1, dialog -> {
            // The outer viewpager's children are searched for the appointment view instead of
            // assuming its page index.
            ViewGroup tabs = dialog.findViewById(R.id.viewpager);
            for (int i = 0; i < tabs.getChildCount(); i++) {
                if (tabs.getChildAt(i) instanceof MentorServiceAppointView) {
                    // Inside the appointment view, the nested viewpager's first child is the hour
                    // list, and the time on row 0 is the first free hour.
                    RecyclerView hours = (RecyclerView) ((ViewGroup) tabs.getChildAt(i).findViewById(R.id.viewpager)).getChildAt(0);
                    UiTestSupport.click(UiTestSupport.row(hours, 0).findViewById(R.id.tv_time));
                }
            }
        });
        // 380 − 300 = 80, with 60 minutes at ¥5 a minute giving the 300.
        assertEquals(80, wallet.balance, 0.001);
        UiTestSupport.click(success.findViewById(R.id.btn_order_detail));
        MentorServiceOrderDetailActivity detail = UiTestSupport.follow(success, MentorServiceOrderDetailActivity.class);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Tomorrow's date as yyyy-MM-dd followed by 10:00 is the expected first consultation;
        // Locale.US keeps the digits ASCII.
        String first = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(tomorrow.getTime()) + " 10:00";
        TextView firstDate = detail.findViewById(R.id.order_first_consultation_date_layout).findViewById(R.id.content);
        UiTestSupport.await(() -> first.equals(firstDate.getText().toString()));
        // the detail knows the mentor's user, so its private chat opens
        UiTestSupport.click(detail.findViewById(R.id.tv_private_chat));
        UiTestSupport.follow(detail, FaceMentorChatActivity.class);
    }

    @Test
    public void thePageOpensTheMentorsPackagesAndArticles() {
        MentorDetailActivity page = open(20001, "林老师");
        // each figure has its word under it: 平均时长 under the average
        assertEquals(page.findViewById(R.id.tv_average_number).getLeft(), page.findViewById(R.id.tv_case_3).getLeft());
        // the introduction shows its first three rows until it is expanded
        FasterAdapter<?> intro = (FasterAdapter<?>) ((RecyclerView) page.findViewById(R.id.rv_introduction)).getAdapter();
        // Collapsed, the introduction holds three rows; after the more tap it holds all seven.
        assertEquals(3, intro.getDataCount());
        UiTestSupport.click(page.findViewById(R.id.tv_mentor_search_more));
        assertEquals(7, intro.getDataCount());
        // the packages come in a request of their own, after which 更多 hands them on
        UiTestSupport.await(() -> ((RecyclerView) page.findViewById(R.id.rv_programme)).getAdapter().getItemCount() > 0);
        // The more link is tapped only after the package list has rows, because it passes those
        // rows on.
        UiTestSupport.click(page.findViewById(R.id.tv_programme_more));
        ProgrammeListActivity programmes = UiTestSupport.follow(page, ProgrammeListActivity.class);
        RecyclerView programmeRows = programmes.findViewById(R.id.recycler_connect);
        UiTestSupport.await(() -> programmeRows.getAdapter() != null && programmeRows.getAdapter().getItemCount() > 0);
        // The balance is set to 1000 before the first package is bought.
        server.area(MineArea.class).walletOf(me.id).balance = 1000;
        // img_appointment on row 0 takes the first package straight to PayForOrderActivity.
        UiTestSupport.click(UiTestSupport.row(programmeRows, 0).findViewById(R.id.img_appointment));
        PayForOrderActivity pay = UiTestSupport.follow(programmes, PayForOrderActivity.class);
        UiTestSupport.await(() -> ((TextView) pay.findViewById(R.id.tv_balance)).getText().toString().contains("剩余"));
        ((SwitchButton) pay.findViewById(R.id.switchview_balance)).setChecked(true);
        UiTestSupport.click(pay.findViewById(R.id.btn_confirm));
        UiTestSupport.await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        UiTestSupport.follow(pay, PayForOrderSuccessActivity.class);
        // 1000 − 280 means the package cost 720.
        assertEquals(280, server.area(MineArea.class).walletOf(me.id).balance, 0.001);

        UiTestSupport.click(page.findViewById(R.id.tv_journal_more));
        MentorJournalListActivity articles = UiTestSupport.follow(page, MentorJournalListActivity.class);
        RecyclerView articleRows = articles.findViewById(R.id.recycler_content);
        // The wait lasts until the adapter is a FasterAdapter with rows; before that, a different
        // adapter may fill the list.
        UiTestSupport.await(() -> articleRows.getAdapter() instanceof FasterAdapter && ((FasterAdapter<?>) articleRows.getAdapter()).getDataCount() > 0);
    }
}
