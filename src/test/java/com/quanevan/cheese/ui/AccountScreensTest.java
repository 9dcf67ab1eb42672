/*
 * Drives the real login, SMS-login, password-reset, registration and one-key-login screens under
 * Robolectric, against the server that UiTestSupport provides. That server keeps the accounts, the
 * issued tokens and the last SMS code per phone. Text is typed into EditTexts by id, and buttons
 * are pressed through UiTestSupport.click. UiTestSupport.await waits for asynchronous outcomes
 * such as a toast or App.isLogin. A screen launched for a result is built from the intent its
 * launcher started, and its result is handed back with receiveResult. Assertions compare the app's
 * state (App.user, App.TOKEN and the user table) with the server's account records.
 */
package com.quanevan.cheese.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.db.DaoManager;
import com.quanevan.cheese.module.mine.activity.SetUserProfileActivity;
import com.quanevan.cheese.server.Accounts;
import com.quanevan.cheese.server.StandInServer;
import com.quanevan.cheese.ui.activity.CodeLoginActivity;
import com.quanevan.cheese.ui.activity.ForgetLoginPsdActivity;
import com.quanevan.cheese.ui.activity.LoginActivity;
import com.quanevan.cheese.ui.activity.OneKeyLoginActivity2;
import com.quanevan.cheese.ui.activity.RegisterActivity;
import com.quanevan.cheese.ui.activity.SelectCountryCodeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The account screens against the stand-in server, from the login screen on.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /**
     * An account that logs in with PASSWORD; OTHER_PHONE is a second account, used where a test
     * changes the password.
     */
    private static final String PHONE = "13800000001";
    private static final String PASSWORD = "123456";
    private static final String OTHER_PHONE = "13800000002";

    private StandInServer server;
    private LoginActivity login;

    @Before
    public void setUp() {
        // A fresh LoginActivity is set up before each test; tests that need its controller build
        // their own.
        server = UiTestSupport.server();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Fills both fields and presses login; the outcome arrives asynchronously, so callers follow
     * up with await.
     */
    private void loginWithPassword(String phone, String password) {
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_psd, password);
        UiTestSupport.click(login.findViewById(R.id.btn_login));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndTheRightOneLogsIn() {
        loginWithPassword(PHONE, "wrong");
        // The failed attempt leaves the screen open and the app logged out, so the second attempt
        // reuses the same activity.
        UiTestSupport.await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(App.isLogin());
        assertFalse(login.isFinishing());

        loginWithPassword(PHONE, PASSWORD);
        UiTestSupport.await(App::isLogin);
        Accounts.User user = server.accounts().byMobile(PHONE);
        assertEquals(Long.valueOf(user.id), App.user.getId());
        // The token the app holds must be the one the server issued for this very user.
        assertEquals(user, server.accounts().byToken(App.TOKEN));
        // The first row of the user table carries the same key, so the login was stored and not
        // only kept in memory.
        assertEquals(App.TOKEN, DaoManager.getInstance().getUserDao().loadAll().get(0).getKey());
        // The screen finishes only after the login, so this is awaited as well.
        UiTestSupport.await(login::isFinishing);
    }

    @Test
    public void aCounsellorsAccountIsRefusedHere() {
        // The expected outcome is the app's refusal toast and App.user left null, not just a
        // logged-out state.
        loginWithPassword("13900000001", "mentor1");
        UiTestSupport.await(() -> "您是咨询师，请登录情说专家版".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(App.isLogin());
        assertNull(App.user);
    }

    @Test
    public void thirdPartySignInIsNotAvailableHere() {
        // The toast is read right after the click with no await, so this refusal is expected to
        // happen synchronously.
        UiTestSupport.click(login.findViewById(R.id.btn_wechat));
        assertEquals("网络错误，登录失败", ShadowToast.getTextOfLatestToast());
        assertFalse(App.isLogin());
    }

    @Test
    public void smsLoginWithTheIssuedCode() {
        UiTestSupport.click(login.findViewById(R.id.btn_login_by_code));
        CodeLoginActivity codeLogin = UiTestSupport.follow(login, CodeLoginActivity.class);
        type(codeLogin, R.id.et_phone, PHONE);
        UiTestSupport.click(codeLogin.findViewById(R.id.btn_get_code));
        // The code is issued asynchronously, so the test waits until the server has recorded one
        // for this phone.
        UiTestSupport.await(() -> server.accounts().lastSmsCode(PHONE) != null);

        // Picks a code that cannot match the issued one: if the server sent 000000 the guess is
        // 111111, otherwise it is 000000.
        type(codeLogin, R.id.et_code, "000000".equals(server.accounts().lastSmsCode(PHONE)) ? "111111" : "000000");
        UiTestSupport.click(codeLogin.findViewById(R.id.btn_confirm));
        // Waits for a toast other than the earlier send-success one while login stays off, which
        // shows the wrong code was answered with an error.
        UiTestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null && !App.isLogin()
                && !ShadowToast.getTextOfLatestToast().contains("发送成功"));
        assertFalse(App.isLogin());

        // The code issued for PHONE is read back from the server, so the second attempt is the
        // right one.
        type(codeLogin, R.id.et_code, server.accounts().lastSmsCode(PHONE));
        UiTestSupport.click(codeLogin.findViewById(R.id.btn_confirm));
        UiTestSupport.await(App::isLogin);
        assertEquals(server.accounts().byMobile(PHONE), server.accounts().byToken(App.TOKEN));
    }

    @Test
    public void resetPasswordThenLogInWithTheNewOne() {
        // The controller is kept because the login screen has to be paused and resumed later to
        // act on the result.
        org.robolectric.android.controller.ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        login = screen.get();
        UiTestSupport.click(login.findViewById(R.id.btn_forget_psd));
        // The reset screen is built from the intent LoginActivity started for a result, so that
        // same intent can carry the result back.
        Intent forgetIntent = shadowOf(login).getNextStartedActivityForResult().intent;
        ForgetLoginPsdActivity forget = Robolectric.buildActivity(ForgetLoginPsdActivity.class, forgetIntent).setup().get();
        type(forget, R.id.et_phone, OTHER_PHONE);
        UiTestSupport.click(forget.findViewById(R.id.btn_get_code));
        UiTestSupport.await(() -> server.accounts().lastSmsCode(OTHER_PHONE) != null);
        type(forget, R.id.et_code, server.accounts().lastSmsCode(OTHER_PHONE));
        type(forget, R.id.et_psd, "newpass1");
        type(forget, R.id.et_psd_confirm, "newpass1");
        UiTestSupport.click(forget.findViewById(R.id.btn_confirm));
        // The reset screen finishes once the new password has been accepted.
        UiTestSupport.await(forget::isFinishing);

        // the login screen takes the result and fills both fields; it resumes after the result
        shadowOf(login).receiveResult(forgetIntent, Activity.RESULT_OK, shadowOf(forget).getResultIntent());
        // The pause and resume come after receiveResult, so the screen's resume handling already
        // has the result when the phone field is read.
        screen.pause().resume();
        assertEquals(OTHER_PHONE, ((EditText) login.findViewById(R.id.et_phone)).getText().toString());
        // Nothing is typed: the login uses the phone and new password that the result filled in,
        // so a successful login proves the reset worked.
        UiTestSupport.click(login.findViewById(R.id.btn_login));
        UiTestSupport.await(App::isLogin);

        // logged in, the same screen (settings' 修改密码) shows the user's own phone
        ForgetLoginPsdActivity change = Robolectric.buildActivity(ForgetLoginPsdActivity.class).setup().get();
        // isShown requires the view and all its ancestors to be visible, so the phone field really
        // is on screen in this logged-in use.
        assertTrue(change.findViewById(R.id.et_phone).isShown());
    }

    @Test
    public void registerWithAPickedCountryCode() {
        UiTestSupport.click(login.findViewById(R.id.btn_register));
        RegisterActivity register = UiTestSupport.follow(login, RegisterActivity.class);
        // The cancel button's label is checked for the register screen as opened from the login
        // screen.
        assertEquals("关闭", ((TextView) register.findViewById(R.id.btn_cancel)).getText().toString());

        UiTestSupport.click(register.findViewById(R.id.btn_country_code));
        // The country picker is started for a result, and its intent is reused to hand the pick
        // back to the register screen.
        Intent pickIntent = shadowOf(register).getNextStartedActivityForResult().intent;
        SelectCountryCodeActivity pick = Robolectric.buildActivity(SelectCountryCodeActivity.class, pickIntent).setup().get();
        androidx.recyclerview.widget.RecyclerView list = pick.findViewById(R.id.recycler_country);
        // a country's dialling code stands in its own row, beside its name
        assertEquals(UiTestSupport.row(list, 6).findViewById(R.id.title).getTop(), UiTestSupport.row(list, 6).findViewById(R.id.code).getTop(), 2f);
        // the rows follow the English names: Australia, Brazil, Canada, China, France, Germany, Hong Kong ...
        UiTestSupport.click(UiTestSupport.row(list, 6));
        // Clicking a row finishes the picker at once, with no confirm step.
        assertTrue(pick.isFinishing());
        // The picker's result intent is delivered by hand; the button then shows the picked code
        // as "+ 852".
        shadowOf(register).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        assertEquals("+ 852", ((TextView) register.findViewById(R.id.btn_country_code)).getText().toString());

        String phone = "13700000077";
        type(register, R.id.et_phone, phone);
        UiTestSupport.click(register.findViewById(R.id.btn_get_code));
        // Waits until the server has recorded an SMS code for the new number before reading it.
        UiTestSupport.await(() -> server.accounts().lastSmsCode(phone) != null);
        type(register, R.id.et_code, server.accounts().lastSmsCode(phone));
        type(register, R.id.et_psd, "pw-77");
        UiTestSupport.click(register.findViewById(R.id.btn_confirm));
        UiTestSupport.await(App::isLogin);
        // a new user has no profile yet, so the login goes on to setting it up
        Intent setUp = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SetUserProfileActivity.class.getName(), setUp.getComponent().getClassName());
        Accounts.User created = server.accounts().byMobile(phone);
        assertNotNull(created);
        // The stored nation code shows that the picked country code reached the register request.
        assertEquals("852", created.nationCode);
        assertTrue(created.id > 20003); // above every seeded id: 20002 is 周老师's
        assertEquals(created, server.accounts().byToken(App.TOKEN));

        // the new account logs in with its password
        App.clearUserDate();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        loginWithPassword(phone, "pw-77");
        UiTestSupport.await(App::isLogin);
    }

    @Test
    public void oneKeyLoginFallsBackToTheLoginScreen() {
        // The screen finishes already during setup and starts LoginActivity in its place, leaving
        // no user set.
        OneKeyLoginActivity2 oneKey = Robolectric.buildActivity(OneKeyLoginActivity2.class).setup().get();
        assertTrue(oneKey.isFinishing());
        Intent next = shadowOf(oneKey).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertNull(App.user);
    }
}
