/*
 * Exercises the settings screens against the server. SettingActivity's rows, its log out and its
 * no-wifi switches are checked first. Then come PrivacyActivity's online or invisible choice
 * behind a confirm dialog, ReceivePhoneActivity's SMS phone, FeedBackActivity's submission, and
 * PermissionActivity's checklist with its link to the phone guides. Server-side effects are read
 * back from the account records (user.info, feedbacks) that the screens' requests change. Anything
 * that follows a request is polled with await. Each test leaves App signed out through tearDown.
 */
package com.quanevan.cheese.module.mine;

import static com.quanevan.cheese.module.mine.MineTestSupport.await;
import static com.quanevan.cheese.module.mine.MineTestSupport.click;
import static com.quanevan.cheese.module.mine.MineTestSupport.mine;
import static com.quanevan.cheese.module.mine.MineTestSupport.signIn;
import static com.quanevan.cheese.module.mine.MineTestSupport.tap;
import static com.quanevan.cheese.module.mine.MineTestSupport.text;
import static com.quanevan.cheese.ui.UiTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.module.mine.activity.AboutUsActivity;
import com.quanevan.cheese.module.mine.activity.FeedBackActivity;
import com.quanevan.cheese.module.mine.activity.PrivacyActivity;
import com.quanevan.cheese.module.mine.activity.ReceivePhoneActivity;
import com.quanevan.cheese.module.mine.activity.SettingActivity;
import com.quanevan.cheese.server.Accounts;
import com.quanevan.cheese.server.StandInServer;
import com.quanevan.cheese.ui.activity.MainActivity;
import com.quanevan.cheese.utils.SpHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/**
 * Settings jobs against the stand-in server: settings and log out, online or invisible,
 * the SMS phone, feedback.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @After
    public void tearDown() {
        App.clearUserDate();
    }

    @Test
    public void logOutEndsTheSessionOnTheServerAndInTheApp() {
        // a fresh account, so that no other test's session is the one logged out
        Accounts.User user = signIn(StandInServer.start().accounts().register("13700000077", null).id);
        // The token is kept before logging out, because the log out clears App's copy and it is
        // needed to ask the server whether the session is gone.
        String token = App.TOKEN;
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // each word stands in its row with its switch or value
        await(() -> "未设置".equals(text(activity, R.id.tv_receiver_phone)));
        assertEquals("无WIFI播放提示", rowWords(activity.findViewById(R.id.switch_no_wifi_play_tip)));
        assertEquals("无WIFI下载提示", rowWords(activity.findViewById(R.id.switch_no_wifi_download_tip)));
        // The bound phone is shown masked: from an 11-digit number the first three and last three
        // digits stay and the middle five become stars.
        assertEquals("绑定手机 137*****077", rowWords(activity.findViewById(R.id.btn_bind_phone)));
        // The cache size varies from run to run, so the expected words are built from the view
        // itself; trim covers an empty size.
        assertEquals(("清除缓存 " + text(activity, R.id.cache_size)).trim(), rowWords(activity.findViewById(R.id.cache_size)));
        assertEquals("接收短信手机号 未设置", rowWords(activity.findViewById(R.id.tv_receiver_phone)));
        click(activity.findViewById(R.id.btn_login_out));
        // The app side changes on the click itself, so it is checked at once. The server side
        // follows a request and is polled next.
        assertFalse(App.isLogin());
        // Both must hold: the server no longer knows the token, and the user's key is cleared.
        await(() -> StandInServer.start().accounts().byToken(token) == null && user.key == null);
        assertNull(user.key);
    }

    /** The words of the row that holds the view, in order. */
    private static String rowWords(android.view.View view) {
        // Takes the view's direct parent as the row. TextViews nested deeper in it are not read,
        // and non-text children such as a switch add nothing.
        android.view.ViewGroup row = (android.view.ViewGroup) view.getParent();
        StringBuilder words = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof android.widget.TextView) {
                words.append(' ').append(((android.widget.TextView) row.getChildAt(i)).getText());
            }
        }
        // Each text is appended after a space, and trim drops the leading one; a row holding texts
        // "A", a switch and "B" gives "A B".
        return words.toString().trim();
    }

    @Test
    public void theNoWifiSwitchesAreKeptAcrossScreens() {
        // Built with no sign-in, and tearDown leaves every test signed out, so the log out button
        // is hidden.
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // signed out: nothing to log out of
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.btn_login_out).getVisibility());
        tap(activity.findViewById(R.id.switch_no_wifi_play_tip));
        assertFalse(App.NO_WIFI_PLAY_TIP);
        // SpHelper's default is true here, so reading false proves a false was actually stored
        // under that key.
        assertFalse(SpHelper.getBoolean("tip_no_wifi_play", true));
        // A second instance reads the stored setting, which shows the switch state outlives the
        // screen that changed it.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(((com.quanevan.cheese.view.SwitchView) again.findViewById(R.id.switch_no_wifi_play_tip)).isOpened());

        click(activity.findViewById(R.id.btn_about));
        // Robolectric only records the started intent; the about screen is built from it by hand
        // on the next lines.
        Intent about = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), about.getComponent().getClassName());
        AboutUsActivity aboutUs = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
        assertTrue(text(aboutUs, R.id.tv_version).startsWith("V"));
    }

    @Test
    public void goingInvisibleNeedsAConfirmAndIsStoredOnTheServer() {
        // 10001 is seeded visible: once the status came, the mine tab shows no invisible mark
        signIn(10001);
        // First part: user 10001 is seeded visible, so once the status has loaded the mine tab
        // hides its invisible mark.
        android.view.View tab = MineTestSupport.mineTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        await(() -> tab.findViewById(R.id.img_privacy).getVisibility() == android.view.View.GONE);

        // The second part switches to 10002 and sets the server record's online value to 2. The
        // checks below show 2 read as online and 1 stored after choosing invisible.
        Accounts.User user = signIn(10002);
        user.info.put("online", 2);
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        await(() -> text(activity, R.id.btn_status).equals("在线"));
        click(activity.findViewById(R.id.btn_status));
        // Choosing offline in the status dialog opens a second, confirm dialog, which is the
        // latest one from here on.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.fl_offline));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Before the confirm the server still holds 2, so picking the option alone sends nothing.
        assertEquals(2, user.info.get("online"));
        click(confirm.findViewById(R.id.tv_confirm));
        await(() -> text(activity, R.id.btn_status).equals("隐身"));
        assertEquals(1, user.info.get("online"));
    }

    @Test
    public void theSmsPhoneIsStoredAndAShortOneRefused() {
        Accounts.User user = signIn(10002);
        // Removing any earlier SMS phone makes the assertNull below prove the short number was
        // refused, not that an old value was absent.
        user.info.remove("backupPhone");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ReceivePhoneActivity.class)
                .putExtra("extra_base_data", "");
        ReceivePhoneActivity activity = Robolectric.buildActivity(ReceivePhoneActivity.class, intent).setup().get();
        EditText phone = activity.findViewById(R.id.et_phone);
        // Seven digits are refused with a toast before any request, so the server record stays
        // empty.
        phone.setText("1380000");
        click(activity.findViewById(R.id.btn_confirm));
        assertEquals("请输入正确的手机号码~", ShadowToast.getTextOfLatestToast());
        assertNull(user.info.get("backupPhone"));

        // An 11-digit number is accepted: the screen saves it and finishes.
        phone.setText("13900000009");
        click(activity.findViewById(R.id.btn_confirm));
        await(activity::isFinishing);
        assertEquals("13900000009", user.info.get("backupPhone"));
    }

    @Test
    public void feedbackIsSentWithItsCategoryAndAnEmptyOneIsNot() {
        signIn(10002);
        // The feedback list on the server can already hold entries, so the test compares against
        // the count before it runs.
        int before = mine().feedbacks().size();
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // An empty description is refused with a toast and nothing is sent.
        click(activity.findViewById(R.id.btn_submit));
        assertEquals("请描述您的问题或建议，以便我们跟进解决", ShadowToast.getTextOfLatestToast());

        // The second category box is sent as type "2", as checked below.
        click(activity.findViewById(R.id.tv_check2));
        ((EditText) activity.findViewById(R.id.content)).setText("播放时会卡顿");
        ((EditText) activity.findViewById(R.id.contact)).setText("13800000002");
        click(activity.findViewById(R.id.btn_submit));
        await(activity::isFinishing);
        List<Map<String, String>> all = mine().feedbacks();
        assertEquals(before + 1, all.size());
        // The newest feedback is the last entry of the list.
        Map<String, String> sent = all.get(all.size() - 1);
        assertEquals("播放时会卡顿", sent.get("content"));
        assertEquals("2", sent.get("type"));
        assertEquals("13800000002", sent.get("contact"));
    }

    @Test
    public void thePermissionChecklistShowsEachStateAndLeadsToThePhoneGuides() {
        org.robolectric.android.controller.ActivityController<com.quanevan.cheese.module.mine.activity.PermissionActivity> screen =
                Robolectric.buildActivity(com.quanevan.cheese.module.mine.activity.PermissionActivity.class).setup();
        com.quanevan.cheese.module.mine.activity.PermissionActivity activity = screen.get();
        androidx.recyclerview.widget.RecyclerView list = activity.findViewById(R.id.recycler_content);
        // The checklist holds six rows; row 2 is the microphone and row 5 leads to the phone
        // guides.
        assertEquals(6, list.getAdapter().getItemCount());
        // the microphone is not granted here
        assertEquals("快速开启", ((android.widget.TextView) row(list, 2).findViewById(R.id.tv_status)).getText().toString());
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        // back from the settings screen: the rows are checked again
        screen.pause().resume();
        assertEquals("已开启", ((android.widget.TextView) row(list, 2).findViewById(R.id.tv_status)).getText().toString());

        click(row(list, 5));
        Intent guides = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.quanevan.cheese.module.mine.activity.PhoneSolutionActivity.class.getName(),
                guides.getComponent().getClassName());
        com.quanevan.cheese.module.mine.activity.PhoneSolutionActivity solutions = Robolectric
                .buildActivity(com.quanevan.cheese.module.mine.activity.PhoneSolutionActivity.class, guides).setup().get();
        androidx.recyclerview.widget.RecyclerView brands = solutions.findViewById(R.id.recycler_content);
        // The guides screen lists at least one brand.
        assertTrue(brands.getAdapter().getItemCount() > 0);
    }
}
