package com.quanevan.cheese.module.heart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.heart.activity.HeartLiveListActivity;
import com.quanevan.cheese.module.heart.activity.HeartPourInfoActivity;
import com.quanevan.cheese.module.heart.activity.HeartPourListActivity;
import com.quanevan.cheese.module.heart.activity.HeartPourLiveHouseActivity;
import com.quanevan.cheese.module.heart.call.HeartCallController;
import com.quanevan.cheese.module.heart.dialog.HeartPourChargeDialog;
import com.quanevan.cheese.module.heart.rtc.HeartRtcManager;
import com.quanevan.cheese.module.pour.activity.SelectedCouponActivity;
import com.quanevan.cheese.server.Accounts;
import com.quanevan.cheese.server.HeartArea;
import com.quanevan.cheese.server.MineArea;
import com.quanevan.cheese.server.PourArea;
import com.quanevan.cheese.server.StandInServer;
import com.quanevan.cheese.server.TestSession;
import com.quanevan.cheese.ui.UiTestSupport;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;
import com.tencent.imsdk.v2.LocalIMServer;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

/**
 * A heart pour ordered from its detail screen (the heart coupon, the random nickname, the order, then the pour's room
 * calls the mentor, who may not answer) and from the join dialog inside a live room; a short balance opens the top-up and a paid top-up lets
 * the order through; a coupon used meanwhile is refused, and without it the balance pays.
 */
@RunWith(RobolectricTestRunner.class)
public class HeartPourOrderTest {

    private StandInServer server;
    private PourArea pour;
    private Accounts.User user;

    @Before
    public void setUp() {
        server = TestSession.start();
        pour = server.area(PourArea.class);
        HeartCallController.getInstance().release();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.MODIFY_AUDIO_SETTINGS);
        // the waiting tone while the mentor is called
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_000, 0));
    }

    @After
    public void tearDown() {
        // the room's controller is shared app-wide: no later test may find itself in a room
        HeartCallController.getInstance().release();
        RxJavaPlugins.reset();
    }

    private void login(String mobile) {
        user = TestSession.login(mobile);
        server.area(HeartArea.class).syncIM();
        LocalIMServer.get().loginAs(user.imAccount, "sig");
    }

    /** The first pour of the heart pour list, opened as a tap on its row opens it, with its random nickname. */
    private HeartPourInfoActivity openDetail() {
        return openFirstPour(Robolectric.buildActivity(HeartPourListActivity.class).setup().get());
    }

    /** The first of the list's two pours, opened by a tap on its row, once its random nickname shows. */
    static HeartPourInfoActivity openFirstPour(HeartPourListActivity list) {
        return openPour(list, 0);
    }

    /** The list's pour at that position, opened the same way. */
    static HeartPourInfoActivity openPour(HeartPourListActivity list, int position) {
        RecyclerView rows = list.findViewById(R.id.recycler_content);
        UiTestSupport.await(() -> rows.getAdapter() instanceof FasterAdapter && ((FasterAdapter<?>) rows.getAdapter()).getDataCount() == 2);
        rows.measure(0, 0);
        rows.layout(0, 0, 320, 1000);
        UiTestSupport.await(() -> rows.findViewHolderForAdapterPosition(position) != null);
        UiTestSupport.click(rows.findViewHolderForAdapterPosition(position).itemView);
        HeartPourInfoActivity detail = UiTestSupport.follow(list, HeartPourInfoActivity.class);
        TextView nickname = detail.findViewById(R.id.tv_user_nickname);
        UiTestSupport.await(() -> nickname.getText().length() > 0);
        return detail;
    }

    /** The room that the order opened has called its mentor and waits for the answer. */
    private static HeartPourLiveHouseActivity awaitCalling(HeartPourInfoActivity detail) {
        UiTestSupport.await(detail::isFinishing);
        HeartPourLiveHouseActivity live = UiTestSupport.follow(detail, HeartPourLiveHouseActivity.class);
        TextView status = live.findViewById(R.id.tv_live_status);
        UiTestSupport.await(() -> "心窝倾诉中".equals(status.getText().toString()));
        TextView waiting = live.findViewById(R.id.tv_count_down);
        UiTestSupport.await(() -> waiting.getVisibility() == View.VISIBLE);
        assertEquals("正在等待咨询师接听...", waiting.getText().toString());
        return live;
    }

    private PourArea.Pour onlyPour() {
        assertEquals(1, pour.pours.size());
        return pour.pours.values().iterator().next();
    }

    private PourArea.Coupon coupon(String id) {
        for (PourArea.Coupon c : pour.coupons) {
            if (c.id.equals(id)) return c;
        }
        return null;
    }

    @Test
    public void theDetailOrdersWithTheHeartCouponAndTheRoomCallsTheMentor() {
        login("13800000001");
        HeartPourInfoActivity detail = openDetail();
        TextView couponLine = detail.findViewById(R.id.tv_coupon);
        UiTestSupport.await(() -> couponLine.getText().toString().startsWith("已使用5分钟体验券"));
        double balance = server.area(MineArea.class).walletOf(user.id).balance;

        // the room's minute of waiting for the mentor runs on this clock
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        AudioManager audio = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        UiTestSupport.click(detail.findViewById(R.id.img_enter));
        HeartPourLiveHouseActivity live = awaitCalling(detail);
        // the waiting tone plays out and the ring takes over
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        PourArea.Pour order = onlyPour();
        assertEquals(3, coupon(order.couponId).type);
        assertEquals(1, coupon(order.couponId).status);
        assertEquals(5, order.freeTime);
        assertEquals(20002, order.chosenMentor);
        assertEquals(balance, server.area(MineArea.class).walletOf(user.id).balance, 0.001);

        // the mentor does not answer within the minute: the pour never started and the coupon comes back
        // (the countdown subscribes on an IO thread: the clock runs on until it has heard the minute out)
        UiTestSupport.await(() -> {
            clock.advanceTimeBy(60, TimeUnit.SECONDS);
            synchronized (pour) {
                return order.status == PourArea.CANCELLED;
            }
        });
        assertEquals(0, coupon(order.couponId).status);
        assertEquals(View.GONE, live.findViewById(R.id.tv_count_down).getVisibility());
        // the ringing stopped, and the user's volume is back
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void joiningTheMicInALiveRoomOrdersAndCallsTheMentor() {
        login("13800000001");
        // The live room from the list of live rooms
        HeartLiveListActivity rooms = Robolectric.buildActivity(HeartLiveListActivity.class).setup().get();
        RecyclerView list = rooms.findViewById(R.id.recycler_content);
        UiTestSupport.await(() -> ((FasterAdapter<?>) list.getAdapter()).getDataCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 320, 1000);
        UiTestSupport.click(list.findViewHolderForAdapterPosition(0).itemView);
        UiTestSupport.await(() -> shadowOf(rooms).peekNextStartedActivity() != null);
        HeartPourLiveHouseActivity live = UiTestSupport.follow(rooms, HeartPourLiveHouseActivity.class);
        TextView status = live.findViewById(R.id.tv_live_status);
        UiTestSupport.await(() -> "心窝倾诉中".equals(status.getText().toString()));

        PourArea.Coupon longer = new PourArea.Coupon();
        longer.id = "h15";
        longer.userId = user.id;
        longer.type = 3;
        longer.time = 15;
        longer.couponTitle = "心窝倾诉体验券";
        longer.dueTime = System.currentTimeMillis() + 86_400_000L;
        synchronized (pour) {
            pour.coupons.add(longer);
        }

        UiTestSupport.click(live.findViewById(R.id.btn_join));
        Dialog join = ShadowDialog.getLatestDialog();
        TextView nickname = join.findViewById(R.id.tv_user_nickname);
        TextView couponLine = join.findViewById(R.id.tv_coupon);
        UiTestSupport.await(() -> nickname.getText().length() > 0 && couponLine.getText().toString().startsWith("已使用5分钟"));
        // the room's price, to a VIP at the discount (8.5)
        assertEquals("2.55 元/分钟", ((TextView) join.findViewById(R.id.tv_price)).getText().toString());
        assertFalse(join.findViewById(R.id.open_vip).isShown());
        // the 15 minutes coupon instead, from the heart coupon picker
        UiTestSupport.click(join.findViewById(R.id.ll_coupon_container));
        SelectedCouponActivity picker = UiTestSupport.follow(live, SelectedCouponActivity.class);
        RecyclerView coupons = picker.findViewById(R.id.recycler_content);
        UiTestSupport.await(() -> ((FasterAdapter<?>) coupons.getAdapter()).getDataCount() == 2);
        coupons.measure(0, 0);
        coupons.layout(0, 0, 320, 1000);
        UiTestSupport.await(() -> coupons.findViewHolderForAdapterPosition(1) != null);
        UiTestSupport.click(coupons.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_use_now));
        assertTrue(couponLine.getText().toString().startsWith("已使用15分钟"));
        UiTestSupport.click(join.findViewById(R.id.tv_enter));

        TextView waiting = live.findViewById(R.id.tv_count_down);
        UiTestSupport.await(() -> waiting.getVisibility() == View.VISIBLE);
        PourArea.Pour order = onlyPour();
        assertEquals("h15", order.couponId);
        assertEquals(15, order.freeTime);
        assertEquals(20001, order.chosenMentor);
        assertEquals(3.0, order.price, 0.001);

        // leaving while the mentor is still called cancels the order: the coupon comes back
        UiTestSupport.click(live.findViewById(R.id.img_back));
        UiTestSupport.await(live::isFinishing);
        synchronized (pour) {
            assertEquals(PourArea.CANCELLED, order.status);
            assertEquals(0, longer.status);
        }
    }

    @Test
    public void aShortBalanceOpensTheTopUpAndThePaidTopUpLetsTheOrderThrough() {
        login("13800000002");
        // the second pour, room 452
        HeartPourInfoActivity detail = openPour(Robolectric.buildActivity(HeartPourListActivity.class).setup().get(), 1);
        UiTestSupport.click(detail.findViewById(R.id.img_enter));
        UiTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof HeartPourChargeDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog charge = ShadowDialog.getLatestDialog();
        assertEquals("余额不足，至少需要5.0元才能发起倾诉", ((TextView) charge.findViewById(R.id.tv_show_desc)).getText().toString());
        assertTrue(pour.pours.isEmpty());

        // the 30 minutes chosen at first, by WeChat (unpaid until the provider's notice)
        MineArea mine = server.area(MineArea.class);
        UiTestSupport.click(charge.findViewById(R.id.tv_btn));
        UiTestSupport.await(() -> mine.lastOrderNo(user.id) != null);
        assertTrue(pour.pours.isEmpty());
        assertTrue(mine.pay(mine.lastOrderNo(user.id)));
        assertEquals(30.0, mine.walletOf(user.id).balance, 0.001);

        UiTestSupport.click(detail.findViewById(R.id.img_enter));
        awaitCalling(detail);
        assertEquals("", onlyPour().couponId);
        // the price a minute that the room page shows is the one charged
        String shown = ((TextView) detail.findViewById(R.id.tv_price)).getText().toString();
        assertEquals(onlyPour().price, Double.parseDouble(shown.replace("元/分钟", "")), 0.001);
    }

    @Test
    public void aCouponUsedMeanwhileIsRefusedAndWithoutItTheBalancePays() {
        login("13800000001");
        HeartPourInfoActivity detail = openDetail();
        TextView couponLine = detail.findViewById(R.id.tv_coupon);
        UiTestSupport.await(() -> couponLine.getText().toString().startsWith("已使用5分钟体验券"));
        PourArea.Coupon shown = null;
        synchronized (pour) {
            for (PourArea.Coupon c : pour.coupons) {
                if (c.userId == user.id && c.type == 3 && c.status == 0 && c.dueTime > System.currentTimeMillis()) shown = c;
            }
            shown.status = 1;
        }

        UiTestSupport.click(detail.findViewById(R.id.img_enter));
        UiTestSupport.await(() -> "优惠券不可用".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(detail.isFinishing());
        assertTrue(pour.pours.isEmpty());

        // the heart coupon picker offers no usable coupon now: confirming picks none (whenever its list arrives), and the
        // room it goes back to is none
        UiTestSupport.click(detail.findViewById(R.id.ll_coupon));
        SelectedCouponActivity picker = UiTestSupport.follow(detail, SelectedCouponActivity.class);
        UiTestSupport.click(picker.findViewById(R.id.tv_confirm));
        assertEquals("请选择体验券", couponLine.getText().toString());
        assertTrue(UiTestSupport.follow(picker, HeartPourLiveHouseActivity.class).isFinishing());
        assertTrue(HeartCallController.getRoomId().isEmpty());

        double balance = server.area(MineArea.class).walletOf(user.id).balance;
        UiTestSupport.click(detail.findViewById(R.id.img_enter));
        HeartPourLiveHouseActivity live = awaitCalling(detail);
        assertEquals("", onlyPour().couponId);

        // the mentor answers (the room's status command): the first minute is charged at the VIP's discount, 2.0 x 0.85
        HeartRtcManager.getInstance(live).onRecvCustomCmdMsg(Accounts.imAccountOf(20002), 1, 0, "411".getBytes());
        UiTestSupport.await(() -> Math.abs(server.area(MineArea.class).walletOf(user.id).balance - (balance - 1.7)) < 0.001);
        // leaving the room ends the pour
        UiTestSupport.click(live.findViewById(R.id.img_back));
        UiTestSupport.await(() -> onlyPour().status == PourArea.ENDED);
    }
}
