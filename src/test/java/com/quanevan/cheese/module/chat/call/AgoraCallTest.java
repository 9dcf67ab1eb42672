/*
 * Simulates a mentor calling the logged-in user over IM with a cmd-200 custom message, and follows
 * the Agora call screen through answering, connecting, hanging up and the floating window. setUp
 * logs in and registers a HeartArea channel "ch-call" that holds the mentor. It also logs the IM
 * account in, registers push, and grants RECORD_AUDIO so the room can use the microphone. Each
 * test builds ChatRoomAgoraActivity from the Intent the app recorded after invitation(), and
 * answers by tapping action button 1. It then calls remoteUserJoined on the current RtcEngine to
 * act out the mentor's side. Both tests end by destroying the controller, after which AgoraManager
 * must hold no room config.
 */
package com.quanevan.cheese.module.chat.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.chat.UnreadPrefs;
import com.quanevan.cheese.module.chat.activity.ChatRoomAgoraActivity;
import com.quanevan.cheese.module.chat.activity.FaceMentorChatActivity;
import com.quanevan.cheese.module.chat.agora.AgoraManager;
import com.quanevan.cheese.module.chat.floatChat.service.ChatRoomAgoraFloatingViewService;
import com.quanevan.cheese.module.chat.widget.AgoraRoomActionButtonContainer;
import com.quanevan.cheese.server.Accounts;
import com.quanevan.cheese.server.ChatArea;
import com.quanevan.cheese.server.HeartArea;
import com.quanevan.cheese.server.StandInServer;
import com.quanevan.cheese.server.TestSession;
import com.quanevan.cheese.ui.UiTestSupport;
import com.tencent.imsdk.v2.LocalIMServer;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;

import io.agora.rtc.RtcEngine;

/**
 * A mentor's IM call signal opens the call screen on the callee's side; answering joins the Agora
 * channel, the mentor's voice connects the call and its clock runs; hanging up tells the mentor and the server.
 */
@RunWith(RobolectricTestRunner.class)
public class AgoraCallTest {

    /**
     * The server area holding call channels; the hang-up check reads the ended flag of the channel
     * stored here.
     */
    private HeartArea heart;
    private Accounts.User me;
    private Accounts.User mentor;

    @Before
    public void setUp() {
        StandInServer server = TestSession.start();
        me = TestSession.login("13800000001");
        mentor = server.accounts().byId(20001);
        server.area(ChatArea.class).syncIM();
        heart = server.area(HeartArea.class);
        HeartArea.Channel channel = new HeartArea.Channel();
        channel.name = "ch-call";
        channel.members.add(mentor.id);
        // The channel is stored under the same name the invitation carries as channelId, which is
        // the channel the answer later joins and the one whose ended flag hang-up sets.
        heart.channels.put(channel.name, channel);
        LocalIMServer.get().loginAs(me.imAccount, "sig");
        App.registerUserPush();
        UnreadPrefs.sFlagReady = false;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    /** The mentor's call invitation as the mentor's app sends it. */
    private V2TIMMessage invitation() {
        // cmd 200 marks the call invitation; channelId, userId and imAccount tell the callee which
        // channel to join and who is calling. The returned message is not used by the callers.
        JsonObject call = new JsonObject();
        call.addProperty("cmd", 200);
        call.addProperty("channelId", "ch-call");
        call.addProperty("userId", mentor.id);
        call.addProperty("imAccount", mentor.imAccount);
        return LocalIMServer.get().deliver(mentor.imAccount, me.imAccount, null,
                V2TIMManager.getMessageManager().createCustomMessage(call.toString().getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void answersTheMentorsCallTalksAndHangsUp() {
        invitation();
        // peekNextStartedActivity only looks, leaving the Intent for getNextStartedActivity on the
        // next line to take.
        UiTestSupport.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatRoomAgoraActivity.class.getName(), started.getComponent().getClassName());
        // Robolectric does not launch recorded Intents itself, so the room is built from the
        // recorded Intent to keep the extras the app put in it.
        ActivityController<ChatRoomAgoraActivity> controller = Robolectric.buildActivity(ChatRoomAgoraActivity.class, started).setup();
        ChatRoomAgoraActivity room = controller.get();
        // Setting up the room already loads the invitation's channel into AgoraManager, before any
        // button is tapped.
        assertEquals("ch-call", AgoraManager.getChatRoomConfig().getChannelId());

        AgoraRoomActionButtonContainer buttons = room.findViewById(R.id.room_action_btn_container);
        // Button 1 answers while the call rings; the same index hangs up once the call is
        // connected.
        UiTestSupport.await(() -> buttons.getButton(1).getVisibility() == View.VISIBLE);
        UiTestSupport.click(buttons.getButton(1).findViewById(R.id.function_image));
        UiTestSupport.await(() -> RtcEngine.getCurrent() != null && "ch-call".equals(RtcEngine.getCurrent().getChannel()));

        // remoteUserJoined on the current engine acts out the mentor joining the channel, which
        // connects the call and starts its clock.
        RtcEngine.getCurrent().remoteUserJoined(2001, false);
        TextView timer = room.findViewById(R.id.tv_timer);
        // Comparing the zero-padded mm:ss strings orders them like times, so "00:02" or anything
        // later means at least two seconds have run.
        UiTestSupport.await(() -> timer.getText().toString().compareTo("00:02") >= 0);
        assertEquals("正在通话", ((TextView) room.findViewById(R.id.room_tip)).getText().toString());

        UiTestSupport.click(buttons.getButton(1).findViewById(R.id.function_image));
        UiTestSupport.await(room::isFinishing);
        // Hanging up reaches the server as the ended flag on the call's channel.
        UiTestSupport.await(() -> heart.channels.get("ch-call").ended);
        // the end of the call (cmd 230) went to the mentor
        UiTestSupport.await(() -> UiTestSupport.sentCustom(mentor.imAccount, "\"cmd\":230"));
        controller.destroy();
        // Both the config and the engine are checked only after destroy, so that is where the
        // call's state must be released.
        assertNull(AgoraManager.getChatRoomConfig());
        assertTrue(RtcEngine.getCurrent() == null);
        // the chat with the mentor shows the call's length, dark on the own bubble
        FaceMentorChatActivity.start(room, mentor.imAccount);
        RecyclerView rows = UiTestSupport.follow(room, FaceMentorChatActivity.class).findViewById(R.id.recyclerview);
        UiTestSupport.await(() -> rows.findViewHolderForAdapterPosition(0) != null);
        TextView record = (TextView) ((ViewGroup) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.self_bubble)).getChildAt(0);
        // The call record is the first child of the user's own bubble, and its text colour must be
        // color_v2_2b2b2b.
        assertEquals(ContextCompat.getColor(room, R.color.color_v2_2b2b2b), record.getCurrentTextColor());
    }

    /** During the call the room shrinks into the floating window, which shows the call's time and opens the room again. */
    @Test
    public void shrinksIntoTheFloatingWindowAndBack() {
        invitation();
        UiTestSupport.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<ChatRoomAgoraActivity> controller = Robolectric.buildActivity(ChatRoomAgoraActivity.class, started).setup();
        ChatRoomAgoraActivity room = controller.get();
        AgoraRoomActionButtonContainer buttons = room.findViewById(R.id.room_action_btn_container);
        UiTestSupport.await(() -> buttons.getButton(1).getVisibility() == View.VISIBLE);
        UiTestSupport.click(buttons.getButton(1).findViewById(R.id.function_image));
        UiTestSupport.await(() -> RtcEngine.getCurrent() != null && RtcEngine.getCurrent().getChannel() != null);
        RtcEngine.getCurrent().remoteUserJoined(2001, false);
        TextView timer = room.findViewById(R.id.tv_timer);
        UiTestSupport.await(() -> timer.getText().toString().compareTo("00:01") >= 0);

        // Returns the floating-window service the room shrinks into, from which the window's views
        // are read.
        ChatRoomAgoraFloatingViewService service = UiTestSupport.zoomToFloatingWindow(room, ChatRoomAgoraFloatingViewService.class);

        UiTestSupport.await(() -> UiTestSupport.floatingView(service, Chronometer.class, R.id.ch_call_time) != null);
        Chronometer callTime = UiTestSupport.floatingView(service, Chronometer.class, R.id.ch_call_time);
        UiTestSupport.await(() -> callTime.getVisibility() == View.VISIBLE);
        // The chronometer counts from its base in elapsedRealtime; a base at least 1000 ms in the
        // past means the window shows time already run instead of starting at zero.
        assertTrue(SystemClock.elapsedRealtime() - callTime.getBase() >= 1000);

        // a tap on the window (its content view) opens the room again
        UiTestSupport.click(((View) UiTestSupport.floatingView(service, View.class, R.id.ll_voice_container).getParent()));
        UiTestSupport.await(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            // Matches on the component's class name, so only a start of the call room ends the
            // wait.
            return next != null && ChatRoomAgoraActivity.class.getName().equals(next.getComponent().getClassName());
        });
        // the call ends with the room, so no later test finds the app in a call
        controller.destroy();
        assertNull(AgoraManager.getChatRoomConfig());
    }
}
