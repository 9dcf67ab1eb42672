/*
 * Plays a pour call through from start to end. A helper publishes a pour through the presenter,
 * signs the mentor up on the server, opens the sign-up list, taps the mentor's call button and
 * returns the intent that was started. Each test then builds the room the server chose: Agora when
 * nothing is set, or TRTC when HeartArea's voiceChannel is 2. It simulates the mentor joining
 * through the RTC object and checks the timer, the balance charge, the floating window's
 * chronometer and the commands sent over IM. setUp must run first: it logs in, syncs IM, grants
 * audio recording and funds the wallet the charges are read from.
 */
package com.quanevan.cheese.module.pour.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.cheese.R;
import com.quanevan.cheese.chat.UnreadPrefs;
import com.quanevan.cheese.module.chat.agora.AgoraManager;
import com.quanevan.cheese.module.chat.floatChat.service.PourAgoraFloatingViewService;
import com.quanevan.cheese.module.chat.floatChat.service.PourTRTCFloatingViewService;
import com.quanevan.cheese.module.chat.widget.PourRoomActionButtonContainer;
import com.quanevan.cheese.module.mine.MineTestSupport;
import com.quanevan.cheese.module.pour.activity.PourChatRoomAgoraActivity;
import com.quanevan.cheese.module.pour.activity.PourChatRoomTRTCActivity;
import com.quanevan.cheese.module.pour.activity.PourSelectMentorActivity;
import com.quanevan.cheese.module.index.bean.AreasExpertiseStrategyBean;
import com.quanevan.cheese.module.pour.QuietMvpView;
import com.quanevan.cheese.module.pour.bean.CouponItem;
import com.quanevan.cheese.module.pour.bean.PourMentorBannerBean;
import com.quanevan.cheese.module.pour.bean.PublishPourDetailsBean;
import com.quanevan.cheese.module.pour.contract.PourHomeContract;
import com.quanevan.cheese.module.pour.presenter.PourPresenter;
import com.quanevan.cheese.server.Accounts;
import com.quanevan.cheese.server.ChatArea;
import com.quanevan.cheese.server.HeartArea;
import com.quanevan.cheese.server.MineArea;
import com.quanevan.cheese.server.PourArea;
import com.quanevan.cheese.server.StandInServer;
import com.quanevan.cheese.server.TestSession;
import com.quanevan.cheese.ui.UiTestSupport;
import com.tencent.imsdk.v2.LocalIMServer;
import com.tencent.trtc.TRTCCloud;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import io.agora.rtc.RtcEngine;

/**
 * The user calls a mentor who signed up for the pour from the sign-up list; the server picks the RTC
 * (Agora or TRTC), the room rings the mentor over IM, the mentor's voice connects the call, whose time runs
 * and is charged from the balance; the room shrinks into its floating window; hanging up tells the mentor.
 */
@RunWith(RobolectricTestRunner.class)
public class PourCallTest {

    private StandInServer server;
    private Accounts.User me;
    private Accounts.User mentor;
    private MineArea.Wallet wallet;
    /**
     * Set by the helper and read after hang-up to check the pour's status.
     */
    private String pourId;

    @Before
    public void setUp() {
        server = TestSession.start();
        me = TestSession.login("13800000002");
        // The same id is signed up for the pour by the helper, so this account is the one the list
        // shows and the room rings.
        mentor = server.accounts().byId(20001);
        server.area(ChatArea.class).syncIM();
        // IM accounts are synced before logging in, so that the user's sends to mentor.imAccount
        // can be checked with sentCustom.
        LocalIMServer.get().loginAs(me.imAccount, "sig");
        // These are static flags, which outlive a single test in the same JVM, so they are reset
        // for each test.
        UnreadPrefs.sFlagReady = false;
        UnreadPrefs.ready = false;
        // Granted up front, so any RECORD_AUDIO check the rooms make passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        wallet = server.area(MineArea.class).walletOf(me.id);
        // A balance of 100 covers a pour at 1.0 a minute; the first minute's charge brings it to
        // 99.
        wallet.balance = 100;
        // the call tones and the sign-up chime play as a short sound
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** The pour form's screen side: keeps the published pour. */
    private static class PourForm extends QuietMvpView implements PourHomeContract.View2 {
        /**
         * The list is passed in by the helper, which reads the published pour from it once it is
         * non-empty.
         */
        final List<PublishPourDetailsBean> published;
        PourForm(List<PublishPourDetailsBean> published) { this.published = published; }
        @Override public void showStrategyList(List<AreasExpertiseStrategyBean> body) { }
        @Override public void showCouponList(List<CouponItem> body) { }
        @Override public void showUnusedCoupons(List<CouponItem> body) { }
        @Override public void showMentorBanners(List<PourMentorBannerBean> body) { }
        @Override public void showPourDetails(PublishPourDetailsBean body) { published.add(body); }
    }

    /** Publishes a pour at 1.0 a minute, the mentor signs up, and the user taps the mentor's call button. */
    private Intent callTheMentorFromTheSignUpList() {
        PourPresenter form = new PourPresenter();
        List<PublishPourDetailsBean> published = new ArrayList<>();
        form.attachView(new PourForm(published));
        // The empty coupon id publishes the pour without a coupon.
        form.submitPourOrder(0, "1.0", "", "情绪压力");
        UiTestSupport.await(() -> !published.isEmpty());
        pourId = published.get(0).getId();
        server.area(PourArea.class).signUp(pourId, mentor.id);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PourSelectMentorActivity.start(host, published.get(0), "1", -1);
        PourSelectMentorActivity select = UiTestSupport.follow(host, PourSelectMentorActivity.class);
        RecyclerView list = select.findViewById(R.id.recycler_content);
        // The list fills asynchronously; row 0 exists only once the adapter is set and non-empty.
        UiTestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        MineTestSupport.layOut(list);
        // the user calls after the sign-ups closed, within the choosing time that follows them
        server.area(PourArea.class).pours.get(pourId).createdAt -= 190 * 1000;
        UiTestSupport.click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_call_container));
        // peekNextStartedActivity waits without consuming the intent; getNextStartedActivity then
        // takes it.
        UiTestSupport.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aPourCallOverAgoraConnectsIsChargedFloatsAndHangsUp() {
        Intent started = callTheMentorFromTheSignUpList();
        assertEquals(PourChatRoomAgoraActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<PourChatRoomAgoraActivity> controller = Robolectric.buildActivity(PourChatRoomAgoraActivity.class, started).setup();
        PourChatRoomAgoraActivity room = controller.get();
        // the room joined its channel and invited the mentor (cmd 370)
        UiTestSupport.await(() -> RtcEngine.getCurrent() != null && RtcEngine.getCurrent().getChannel() != null);
        UiTestSupport.await(() -> UiTestSupport.sentCustom(mentor.imAccount, "\"cmd\":370"));

        // Simulates the mentor's side joining the channel, which is what connects the call.
        RtcEngine.getCurrent().remoteUserJoined(2001, false);
        TextView timer = room.findViewById(R.id.tv_timer);
        // Fixed-width mm:ss strings sort like the times they show, so a string comparison with
        // "00:02" works; for example, "00:10" compares greater.
        UiTestSupport.await(() -> timer.getText().toString().compareTo("00:02") >= 0);
        assertEquals("正在通话", ((TextView) room.findViewById(R.id.room_tip)).getText().toString());
        // the call's first minute is charged and the mentor is the chosen one
        UiTestSupport.await(() -> wallet.balance == 99);
        assertEquals(mentor.id, server.area(PourArea.class).pours.get(pourId).chosenMentor);
        // With 99 left, the low-balance notice stays hidden.
        assertEquals(View.GONE, room.findViewById(R.id.ll_balance_less_container).getVisibility());

        PourAgoraFloatingViewService service = UiTestSupport.zoomToFloatingWindow(room, PourAgoraFloatingViewService.class);
        UiTestSupport.await(() -> UiTestSupport.floatingView(service, Chronometer.class, R.id.ch_call_time) != null
                && UiTestSupport.floatingView(service, Chronometer.class, R.id.ch_call_time).getVisibility() == View.VISIBLE);
        // The chronometer's base is the call's start in elapsedRealtime, so a difference of at
        // least 2000 ms means the window carries on the call's time.
        assertTrue(SystemClock.elapsedRealtime() - UiTestSupport.floatingView(service, Chronometer.class, R.id.ch_call_time).getBase() >= 2000);

        hangUp(room);
        UiTestSupport.await(() -> UiTestSupport.sentCustom(mentor.imAccount, "\"cmd\":230"));
        // the call's last report ends the pour: the user may publish the next one
        UiTestSupport.await(() -> server.area(PourArea.class).pours.get(pourId).status == PourArea.ENDED);
        controller.destroy();
        // Destroying the room must clear both the Agora room config and the current engine.
        assertNull(AgoraManager.getChatRoomConfig());
        assertNull(RtcEngine.getCurrent());
    }

    @Test
    public void aPourCallOverTrtcConnectsWhenTheMentorEntersTheRoom() {
        // Setting voiceChannel to 2 makes the server choose TRTC, as the next assertion confirms.
        server.area(HeartArea.class).voiceChannel = 2;
        Intent started = callTheMentorFromTheSignUpList();
        assertEquals(PourChatRoomTRTCActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<PourChatRoomTRTCActivity> controller = Robolectric.buildActivity(PourChatRoomTRTCActivity.class, started).setup();
        PourChatRoomTRTCActivity room = controller.get();
        // the room entered its TRTC room and invited the mentor (cmd 102); it stays in the room to hear the mentor
        TRTCCloud trtc = TRTCCloud.sharedInstance(room);
        UiTestSupport.await(() -> UiTestSupport.sentCustom(mentor.imAccount, "\"cmd\":102"));
        // Takes the last key in the map's iteration order as the channel this call opened.
        String channel = server.area(HeartArea.class).channels.keySet().stream().reduce((a, b) -> b).get();
        UiTestSupport.await(() -> channel.equals(trtc.getRoomId()));
        assertEquals("20", trtc.lastCommand());

        // Simulates the mentor entering the TRTC room, which connects the call.
        trtc.remoteUserEnter(mentor.imAccount);
        TextView timer = room.findViewById(R.id.tv_timer);
        UiTestSupport.await(() -> timer.getText().toString().compareTo("00:02") >= 0);
        assertEquals("正在通话", ((TextView) room.findViewById(R.id.room_tip)).getText().toString());
        UiTestSupport.await(() -> wallet.balance == 99);

        PourTRTCFloatingViewService service = UiTestSupport.zoomToFloatingWindow(room, PourTRTCFloatingViewService.class);
        UiTestSupport.await(() -> UiTestSupport.floatingView(service, Chronometer.class, R.id.ch_call_time) != null
                && UiTestSupport.floatingView(service, Chronometer.class, R.id.ch_call_time).getVisibility() == View.VISIBLE);
        long shown = SystemClock.elapsedRealtime() - UiTestSupport.floatingView(service, Chronometer.class, R.id.ch_call_time).getBase();
        // Under 60000 ms checks that the window shows this call's time, not a base from long
        // before.
        assertTrue("the window shows the call's time: " + shown, shown >= 2000 && shown < 60000);

        hangUp(room);
        // the end of the call (cmd 3) went to the mentor
        UiTestSupport.await(() -> UiTestSupport.sentCustom(mentor.imAccount, "\"cmd\":3,"));
        controller.destroy();
        assertNull(trtc.getRoomId());
    }

    /**
     * Button 1 of the room's action container is tapped as hang-up; the helper returns once the
     * room is finishing.
     */
    private static void hangUp(Activity room) {
        PourRoomActionButtonContainer buttons = room.findViewById(R.id.room_action_btn_container);
        UiTestSupport.click(buttons.getButton(1).findViewById(R.id.function_image));
        UiTestSupport.await(room::isFinishing);
    }
}
