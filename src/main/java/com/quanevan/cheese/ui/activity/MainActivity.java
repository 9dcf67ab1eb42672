package com.quanevan.cheese.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseActivity;
import com.quanevan.cheese.event.Event;

/**
 * The main screen with the tab buttons. A login that the server reports expired sends the user to
 * the login screen.
 */
public class MainActivity extends BaseActivity {

    /**
     * Opens the main screen again on top of a cleared task.
     */
    public static void restartMainActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
    }

    @Override
    public void onEventReceived(Event<?> event) {
        if ("login_expire".equals(event.tag)) {
            LoginActivity.startLoginFrom(this);
        }
    }
}
