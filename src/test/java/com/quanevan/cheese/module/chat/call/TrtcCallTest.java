/*
 * Runs the TRTC version of an incoming mentor call. Each test seeds the server with a HeartArea
 * channel whose name is the room id, logs the user's IM account in, opens ChatRoomTRTCActivity and
 * answers with action button 1. The first test reaches the room through a cmd-100 custom message.
 * It checks the ringing prompt and the hidden button 2, then watches the shared TRTCCloud for room
 * id and microphone, the server channel for membership, the mute button, and what hanging up
 * leaves behind. The second test starts the room directly and records each MediaPlayer created to
 * see the ring play. It then checks that button 2 leaves the microphone on.
 */
package com.quanevan.cheese.module.chat.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.chat.UnreadPrefs;
import com.quanevan.cheese.module.chat.activity.ChatRoomTRTCActivity;
import com.quanevan.cheese.module.chat.widget.AgoraRoomActionButtonContainer;
import com.quanevan.cheese.server.Accounts;
import com.quanevan.cheese.server.ChatArea;
import com.quanevan.cheese.server.HeartArea;
import com.quanevan.cheese.server.StandInServer;
import com.quanevan.cheese.server.TestSession;
import com.quanevan.cheese.ui.UiTestSupport;
import com.tencent.imsdk.v2.LocalIMServer;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.trtc.TRTCCloud;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A mentor's TRTC call signal (cmd 100) opens the TRTC call screen, which rings; answering enters the
 * call's TRTC room and the clock runs; hanging up tells the mentor (cmd 3) and the server, and leaves the room.
 */
@RunWith(RobolectricTestRunner.class)
public class TrtcCallTest {

    @Test
    public void answersTheMentorsTrtcCallTalksAndHangsUp() {
        StandInServer server = TestSession.start();
        Accounts.User me = TestSession.login("13800000001");
        Accounts.User mentor = server.accounts().byId(20001);
        server.area(ChatArea.class).syncIM();
        HeartArea.Channel channel = new HeartArea.Channel();
        channel.name = "5001";
        channel.members.add(mentor.id);
        // The name "5001" equals the channelId the message carries; answering adds the user to
        // this channel's members and hanging up removes them, which the test waits on.
        server.area(HeartArea.class).channels.put(channel.name, channel);
        LocalIMServer.get().loginAs(me.imAccount, "sig");
        App.registerUserPush();
        UnreadPrefs.sFlagReady = false;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // the call tones play as a short sound
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));

        JsonObject call = new JsonObject();
        // cmd 100 here opens ChatRoomTRTCActivity, where the cmd-200 invitation in the Agora test
        // opened ChatRoomAgoraActivity.
        call.addProperty("cmd", 100);
        call.addProperty("channelId", "5001");
        call.addProperty("userId", mentor.id);
        call.addProperty("imAccount", mentor.imAccount);
        LocalIMServer.get().deliver(mentor.imAccount, me.imAccount, null,
                V2TIMManager.getMessageManager().createCustomMessage(call.toString().getBytes(StandardCharsets.UTF_8)));

        UiTestSupport.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatRoomTRTCActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<ChatRoomTRTCActivity> controller = Robolectric.buildActivity(ChatRoomTRTCActivity.class, started).setup();
        ChatRoomTRTCActivity room = controller.get();
        TextView tip = room.findViewById(R.id.room_tip);
        UiTestSupport.await(() -> "对方正在向您发起语音".equals(tip.getText().toString()));
        AgoraRoomActionButtonContainer buttons = room.findViewById(R.id.room_action_btn_container);
        // Button 2 stays hidden while the call rings; the second test taps it only once the call
        // is connected.
        assertEquals(View.GONE, buttons.getButton(2).getVisibility());

        // answer: the app enters the call's room and talks in it; the server adds the user to the channel
        UiTestSupport.click(buttons.getButton(1).findViewById(R.id.function_image));
        // The shared instance is the object the room drives, so its room id and audio flag show
        // what the room has done.
        TRTCCloud trtc = TRTCCloud.sharedInstance(room);
        UiTestSupport.await(() -> "5001".equals(trtc.getRoomId()) && trtc.isLocalAudioOn());
        UiTestSupport.await(() -> channel.members.contains(me.id));
        // Entering the mentor's IM account into the room acts out the mentor's arrival, which
        // switches the prompt to in-call and starts the timer.
        trtc.remoteUserEnter(mentor.imAccount);
        TextView timer = room.findViewById(R.id.tv_timer);
        // Zero-padded mm:ss strings compare like times: "00:02" or later means at least two
        // seconds of call.
        UiTestSupport.await(() -> timer.getText().toString().compareTo("00:02") >= 0);
        assertEquals("正在通话", tip.getText().toString());
        assertEquals("5001", trtc.getRoomId());
        // 静音 mutes the microphone in the room
        UiTestSupport.click(buttons.getButton(0).findViewById(R.id.function_image));
        // Checked right after the click without waiting, so muting must take effect within the
        // click itself.
        assertFalse(trtc.isLocalAudioOn());

        UiTestSupport.click(buttons.getButton(1).findViewById(R.id.function_image));
        UiTestSupport.await(room::isFinishing);
        UiTestSupport.await(() -> !channel.members.contains(me.id));
        // the end of the call (cmd 3) went to the mentor
        UiTestSupport.await(() -> UiTestSupport.sentCustom(mentor.imAccount, "\"cmd\":3,"));
        controller.destroy();
        // A null room id after destroy shows the activity left the TRTC room.
        assertNull(trtc.getRoomId());
    }

    @Test
    public void theIncomingCallRingsAndTheSpeakerKeepsTheMicrophoneOn() {
        StandInServer server = TestSession.start();
        Accounts.User me = TestSession.login("13800000001");
        Accounts.User mentor = server.accounts().byId(20001);
        server.area(ChatArea.class).syncIM();
        HeartArea.Channel channel = new HeartArea.Channel();
        channel.name = "5002";
        channel.members.add(mentor.id);
        server.area(HeartArea.class).channels.put(channel.name, channel);
        LocalIMServer.get().loginAs(me.imAccount, "sig");
        // No push registration here: the room is opened by calling start, not by a delivered
        // message.
        UnreadPrefs.sFlagReady = false;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Collects each MediaPlayer created from here on, so the ring is found whichever player
        // plays it.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

        // Opens the room directly with the mentor's id, IM account and room "5002"; the awaits
        // below check that this opens as a ringing incoming call.
        ChatRoomTRTCActivity.start(RuntimeEnvironment.getApplication(), String.valueOf(mentor.id), mentor.imAccount, "5002", false, false);
        // start only records the Intent under Robolectric; the activity is then built from it.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<ChatRoomTRTCActivity> controller = Robolectric.buildActivity(ChatRoomTRTCActivity.class, started).setup();
        ChatRoomTRTCActivity room = controller.get();
        TextView tip = room.findViewById(R.id.room_tip);
        UiTestSupport.await(() -> "对方正在向您发起语音".equals(tip.getText().toString()));
        // the incoming call rings
        UiTestSupport.await(() -> players.stream().anyMatch(MediaPlayer::isPlaying));

        AgoraRoomActionButtonContainer buttons = room.findViewById(R.id.room_action_btn_container);
        UiTestSupport.click(buttons.getButton(1).findViewById(R.id.function_image));
        TRTCCloud trtc = TRTCCloud.sharedInstance(room);
        UiTestSupport.await(() -> "5002".equals(trtc.getRoomId()) && trtc.isLocalAudioOn());
        trtc.remoteUserEnter(mentor.imAccount);
        UiTestSupport.await(() -> "正在通话".equals(tip.getText().toString()));
        // 免提 plays the call aloud; the mentor still hears the user
        UiTestSupport.click(buttons.getButton(2).findViewById(R.id.function_image));
        // Even after switching to the speaker, the local microphone stays on.
        assertTrue(trtc.isLocalAudioOn());
        // Destroying the controller closes the room before the next test.
        controller.destroy();
    }
}
