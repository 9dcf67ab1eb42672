/*
 * Drives phone binding end to end against the in-process test server. It registers a fresh account
 * and logs it in by hand, types the phone number and the SMS code the server recorded, and
 * confirms. It then checks the server's account, the in-memory App.user and the masked number on
 * the show screen.
 */
package com.quanevan.cheese.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.home.model.UserProfile;
import com.quanevan.cheese.server.Accounts;
import com.quanevan.cheese.server.StandInServer;
import com.quanevan.cheese.ui.activity.BindPhoneActivity;
import com.quanevan.cheese.ui.activity.ShowBindPhoneActivity;
import com.quanevan.cheese.ui.dialog.CommonDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A logged-in user binds a phone with the SMS code sent to it, and the bound phone is shown
 * masked.
 */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {

    @Test
    public void bindAPhoneThenShowIt() {
        StandInServer server = UiTestSupport.server();
        // A freshly registered account is used so its mobile differs from the number bound later,
        // and the equality checks can only pass if binding changed it.
        Accounts.User user = server.accounts().register("13600000011", "pw");
        App.user = new UserProfile();
        App.user.setId(user.id);
        App.user.setKey(server.accounts().login(user));
        // initToken has to follow setKey so that the activity's requests carry this login's token.
        App.initToken();

        BindPhoneActivity.start(true);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Building from the intent that start(true) queued hands the activity the same extras it
        // would get when started for real.
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, started).setup().get();
        String phone = "13700000088";
        ((EditText) bind.findViewById(R.id.et_phone)).setText(phone);
        UiTestSupport.click(bind.findViewById(R.id.btn_get_code));
        // The code request runs asynchronously, so reading lastSmsCode at once could give null.
        UiTestSupport.await(() -> server.accounts().lastSmsCode(phone) != null);
        ((EditText) bind.findViewById(R.id.et_code)).setText(server.accounts().lastSmsCode(phone));
        UiTestSupport.click(bind.findViewById(R.id.btn_confirm));

        // The CommonDialog appears only after the bind reply is handled, so the checks below run
        // against the settled state.
        UiTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog);
        assertEquals(phone, server.accounts().byId(user.id).mobile);
        assertEquals(phone, App.user.getPhone());
        Dialog done = ShadowDialog.getLatestDialog();
        done.dismiss();
        // Dismissing the success dialog is what leads the bind screen to finish, so the test waits
        // on isFinishing rather than asserting it at once.
        UiTestSupport.await(bind::isFinishing);

        ShowBindPhoneActivity show = Robolectric.buildActivity(ShowBindPhoneActivity.class).setup().get();
        // The mask keeps the first three and the last three of the 11 digits: "13700000088" gives
        // "137", five stars, then "088".
        assertEquals("137*****088", ((TextView) show.findViewById(R.id.tv_show_phone)).getText().toString());
        assertTrue(App.isLogin());
    }
}
