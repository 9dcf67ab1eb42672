/*
 * A page whose layout is static except for one view, the version line that initData2 writes from
 * AppUtils.getVersionName().
 */
package com.quanevan.cheese.module.mine.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseActivity;
import com.quanevan.cheese.utils.AppUtils;

/**
 * 关于我们页面: the app's name and its version.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        TextView tvVersion = findViewById(R.id.tv_version);
        // Prefixes "V", so a version name of 1.2.0 shows as V1.2.0.
        tvVersion.setText("V" + AppUtils.getVersionName());
    }
}
