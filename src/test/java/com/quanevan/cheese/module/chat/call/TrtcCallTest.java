package com.quanevan.cheese.module.chat.call;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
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
import com.quanevan.cheese.server.StandInServer;
import com.quanevan.cheese.server.TestSession;
import com.quanevan.cheese.ui.UiTestSupport;
import com.tencent.imsdk.v2.LocalIMServer;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;

/**
 * M9/M11: a mentor's TRTC call signal (cmd 100) opens the TRTC call screen, which rings with answer and hang-up.
 */
@RunWith(RobolectricTestRunner.class)
public class TrtcCallTest {

    @Test
    public void theMentorsTrtcCallRings() {
        StandInServer server = TestSession.start();
        Accounts.User me = TestSession.login("13800000001");
        Accounts.User mentor = server.accounts().byId(20001);
        server.area(ChatArea.class).syncIM();
        LocalIMServer.get().loginAs(me.imAccount, "sig");
        App.registerUserPush();
        UnreadPrefs.sFlagReady = false;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);

        JsonObject call = new JsonObject();
        call.addProperty("cmd", 100);
        call.addProperty("channelId", "room-trtc");
        call.addProperty("userId", mentor.id);
        call.addProperty("imAccount", mentor.imAccount);
        LocalIMServer.get().deliver(mentor.imAccount, me.imAccount, null,
                V2TIMManager.getMessageManager().createCustomMessage(call.toString().getBytes(StandardCharsets.UTF_8)));

        UiTestSupport.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatRoomTRTCActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<ChatRoomTRTCActivity> controller = Robolectric.buildActivity(ChatRoomTRTCActivity.class, started).setup();
        TextView tip = controller.get().findViewById(R.id.room_tip);
        UiTestSupport.await(() -> "对方正在向您发起语音".equals(tip.getText().toString()));
        AgoraRoomActionButtonContainer buttons = controller.get().findViewById(R.id.room_action_btn_container);
        assertEquals(View.GONE, buttons.getButton(2).getVisibility());
        controller.destroy();
    }
}
