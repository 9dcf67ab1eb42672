/*
 * Exercises the application object's static session state under Robolectric. It restores a stored
 * UserProfile on onCreate, derives the token and login flag from it, logs into the
 * instant-messaging SDK through checkTIMLogin, and relays revoked and incoming messages once
 * registerUserPush has run. The tests share App's static fields and the user table, so tearDown
 * clears them after each test. Several assertions only hold after the main looper is drained,
 * because the IM results arrive through it.
 */
package com.quanevan.cheese.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.quanevan.cheese.App;
import com.quanevan.cheese.db.DaoManager;
import com.quanevan.cheese.home.model.UserProfile;
import com.quanevan.cheese.ui.activity.MainActivity;
import com.quanevan.cheese.utils.MessageRevokeDispatcher;
import com.tencent.imsdk.ext.message.TIMMessageLocator;
import com.tencent.imsdk.v2.LocalIMServer;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.observers.TestObserver;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @After
    public void tearDown() {
        // Static App state and the stored user row outlive a single test. Clearing them keeps
        // every test starting signed out, which the first test's assertFalse(App.isLogin()) relies
        // on.
        App.clearUserDate();
    }

    @Test
    public void startRestoresTheSavedUserAndClearingForgetsIt() {
        App app = (App) RuntimeEnvironment.getApplication();
        // The device id is captured before onCreate runs again, so the test can check that a
        // second start keeps the same id.
        String deviceId = App.DEVICE_ID;
        assertNotNull(deviceId);
        assertFalse(App.isLogin());

        UserProfile saved = new UserProfile();
        saved.setId(7L);
        saved.setKey("session-7");
        // The row is written straight through the DAO before onCreate. The restored session must
        // come from this row, so id 7 and key session-7 reappear as App.user and App.TOKEN.
        DaoManager.getInstance().getUserDao().insertOrReplace(saved);
        app.onCreate();

        assertEquals(deviceId, App.DEVICE_ID);
        assertEquals(Long.valueOf(7L), App.user.getId());
        assertEquals("session-7", App.TOKEN);
        assertTrue(App.isLogin());

        // Clearing must reset the login flag, the token and the persisted row together, or the
        // next onCreate would restore the user again.
        App.clearUserDate();
        assertFalse(App.isLogin());
        assertNull(App.TOKEN);
        assertTrue(DaoManager.getInstance().getUserDao().loadAll().isEmpty());
    }

    @Test
    public void checkTimLoginLogsTheSignedInUserIntoTheImOnlyWhenSignedIn() {
        // With no user, checkTIMLogin emits false at once, without a looper idle, rather than
        // failing.
        TestObserver<Boolean> loggedOut = App.checkTIMLogin().test();
        loggedOut.assertValue(false);

        App.user = new UserProfile();
        App.user.setKey("session-8");
        App.user.setImAccount("im-8");
        App.user.setRemark("sig-8");
        // initToken derives TOKEN from the key set just before. The IM account becomes the SDK's
        // login user, as the getLoginUser assertion shows.
        App.initToken();
        TestObserver<Boolean> loggedIn = App.checkTIMLogin().test();
        shadowOf(Looper.getMainLooper()).idle();
        loggedIn.assertValue(true);
        assertEquals("im-8", V2TIMManager.getInstance().getLoginUser());

        App.user.setImAccount("im-9");
        // With an empty remark, the stream ends with exactly one error and no value, so callers
        // must handle onError instead of expecting false.
        App.user.setRemark("");
        TestObserver<Boolean> refused = App.checkTIMLogin().test();
        shadowOf(Looper.getMainLooper()).idle();
        refused.assertNoValues();
        assertEquals(1, refused.errorCount());
    }

    @Test
    public void revokedMessagesFanOutOnceTheUsersPushIsRegistered() {
        // The test name ties the fan-out to this registration, so it is done before any login or
        // message exists.
        App.registerUserPush();
        List<TIMMessageLocator> revoked = new ArrayList<>();
        MessageRevokeDispatcher.RevokeListener listener = revoked::add;
        MessageRevokeDispatcher.getInstance().addListener(listener);
        try {
            V2TIMManager.getInstance().login("im-1", "sig-1", null);
            V2TIMMessage message = LocalIMServer.get().deliver("im-2", "im-1", null,
                    V2TIMManager.getMessageManager().createTextMessage("hi"));
            LocalIMServer.get().revoke(message);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, revoked.size());
            assertEquals(message.getMsgID(), revoked.get(0).getMsgID());
        } finally {
            MessageRevokeDispatcher.getInstance().removeListener(listener);
        }
    }

    @Test
    public void aMessageFromAnotherUserShowsANotificationThatOpensTheMessages() {
        App.registerUserPush();
        App.user = new UserProfile();
        App.user.setKey("session-5");
        App.user.setImAccount("im-5");
        App.initToken();
        V2TIMManager.getInstance().login("im-5", "sig-5", null);
        // putUser gives im-6 the nickname 小芝, which the notification must show as its title
        // instead of the raw account.
        LocalIMServer.get().putUser("im-6", "小芝", "", "6-0");

        LocalIMServer.get().deliver("im-6", "im-5", null, V2TIMManager.getMessageManager().createTextMessage("你好"));
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("小芝", shadowOf(shown.get(0)).getContentTitle().toString());
        // The notification's PendingIntent must open MainActivity with IM_NOTIFY set to true,
        // marking the launch as coming from a message.
        Intent open = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("IM_NOTIFY", false));
    }
}
