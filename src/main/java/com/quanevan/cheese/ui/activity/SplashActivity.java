package com.quanevan.cheese.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseActivity;

/**
 * Launcher: goes on to MainActivity.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        startActivity(new Intent(this, MainActivity.class));
        finishWithoutAnimation();
    }
}
