/*
 * Checks MessageNotifier against Robolectric's shadow of the notification manager, whose list of
 * posted notifications shows what reached the status bar. setUp saves App.user and App.TOKEN, then
 * installs a user with IM account "me" who has notifications on; tearDown restores both and clears
 * the open conversation. This matters because those values are static and other tests share them.
 * The first two tests call notifyMessage directly with the sender account, conversation type, name
 * and text. The group test instead delivers a message through LocalIMServer.
 */
package com.quanevan.cheese.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.quanevan.cheese.App;
import com.quanevan.cheese.chat.ConversationManager;
import com.quanevan.cheese.home.model.UserProfile;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.v2.LocalIMServer;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * IM messages in the status bar: a message from someone else shows a notification with the
 * sender and the text; none for one's own account, none with notifications off, none for the
 * conversation that is open on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageNotifierTest {

    /**
     * Shadow of the app's NotificationManager. Robolectric resets it for each test, so every test
     * starts with zero notifications.
     */
    private ShadowNotificationManager notifications;
    /**
     * Saved in setUp and put back in tearDown.
     */
    private UserProfile savedUser;
    private String savedToken;

    @Before
    public void setUp() {
        ApplicationHolder.init(RuntimeEnvironment.getApplication());
        savedUser = App.user;
        savedToken = App.TOKEN;
        UserProfile me = new UserProfile();
        me.setImAccount("me");
        me.setNotificationEnabled(true);
        App.user = me;
        App.TOKEN = "token";
        notifications = shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @After
    public void tearDown() {
        // Cleared before the user is restored, so a conversation a test left open cannot suppress
        // notifications in a later test.
        ConversationManager.getInstance().clearCurrentConversation();
        App.user = savedUser;
        App.TOKEN = savedToken;
    }

    @Test
    public void aMessageFromSomeoneElseIsShownWithSenderAndText() {
        int c2c = TIMConversationType.C2C.value();
        // The sender "me" is the account installed in setUp, so no notification is posted.
        MessageNotifier.notifyMessage("me", c2c, "Me", "to myself", null);
        assertEquals(0, notifications.size());

        // The count goes from 0 to 1 on the same manager, which proves the earlier call posted
        // nothing.
        MessageNotifier.notifyMessage("alice", c2c, "Alice", "hello", null);
        assertEquals(1, notifications.size());
        Notification shown = notifications.getAllNotifications().get(0);
        // The title holds the sender's name and the text holds the message itself.
        assertEquals("Alice", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("hello", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void noNotificationForTheOpenConversationOrWhenTurnedOff() {
        int c2c = TIMConversationType.C2C.value();
        // The open conversation is the C2C one with "alice", the same sender as the next call, so
        // that call is suppressed.
        ConversationManager.getInstance().setCurrentConversation(
                TIMManager.getInstance().getConversation(TIMConversationType.C2C, "alice"));
        MessageNotifier.notifyMessage("alice", c2c, "Alice", "hello", null);
        assertEquals(0, notifications.size());

        // Closing the conversation leaves the notifications-off switch as the only reason for the
        // second zero.
        ConversationManager.getInstance().clearCurrentConversation();
        // App.user is the profile from setUp, so this switch reaches the notifier.
        App.user.setNotificationEnabled(false);
        MessageNotifier.notifyMessage("alice", c2c, "Alice", "hello", null);
        assertEquals(0, notifications.size());
    }

    @Test
    public void aTextMessageInAGroupIsShownWithTheGroupName() {
        // Logs in as "me", so a message that alice delivers in the group counts as coming from
        // someone else.
        V2TIMManager.getInstance().login("me", "sig", null);
        LocalIMServer.get().putUser("alice", "Alice", "", "");
        // Group g1, named "Book club", has both me and alice as members.
        LocalIMServer.get().putGroup("g1", "Book club", "Public", "", "me", "alice");
        MessageNotifier.showMessageNotification(LocalIMServer.get().deliver("alice", null, "g1",
                V2TIMManager.getMessageManager().createTextMessage("hello")));
        // The looper is idled before counting, so any work posted to the main thread has run.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, notifications.size());
        Notification shown = notifications.getAllNotifications().get(0);
        assertEquals("Book club", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // For a group message, the title is the group name and the text is the sender's name, then
        // ": ", then the message.
        assertEquals("Alice: hello", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
