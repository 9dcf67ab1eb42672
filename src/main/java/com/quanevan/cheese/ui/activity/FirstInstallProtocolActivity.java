/*
 * Shows the user protocol page on first launch and requires a checkbox before moving on. Ticking
 * the image toggles the confirm button. Confirming stores false under "first_install_protocol",
 * opens the main screen and closes this one.
 */
package com.quanevan.cheese.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseActivity;
import com.quanevan.cheese.utils.ActivityUtils;
import com.quanevan.cheese.utils.SpHelper;
import com.quanevan.cheese.view.tui.TUIImageView;
import com.quanevan.cheese.view.tui.TUITextView;
import com.quanevan.cheese.widget.web.CommonH5Layout;

@SuppressLint("NonConstantResourceId")
public class FirstInstallProtocolActivity extends BaseActivity {
    @BindView(R.id.h5_layout)
    CommonH5Layout h5Layout;
    @BindView(R.id.iv_protocol)
    TUIImageView ivProtocol;
    @BindView(R.id.btn_confirm)
    TUITextView btnConfirm;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // Wide viewport plus overview mode scales the page to fit the screen's width.
        h5Layout.getWebview().getSettings().setUseWideViewPort(true);
        h5Layout.getWebview().getSettings().setLoadWithOverviewMode(true);
        h5Layout.getWebview().loadUrl(getString(R.string.web_user_protocol));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_first_install_protocol;
    }

    @OnClick({R.id.iv_protocol, R.id.btn_confirm, R.id.privacy_policy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_protocol:
                ivProtocol.setSelected(!ivProtocol.isSelected());
                // Confirm is enabled exactly when the protocol image is selected, so each tick
                // toggles both together.
                btnConfirm.setEnabled(ivProtocol.isSelected());
                break;
            case R.id.btn_confirm:
                // Writes the flag before moving to the main screen, so the value is stored even if
                // this screen is closed right after.
                SpHelper.putBoolean2("first_install_protocol", false);
                ActivityUtils.startActivityFromBottom(this, MainActivity.class);
                finish();
                break;

            case R.id.privacy_policy:
                WebActivity.openRoute(this, "隐私协议", getString(R.string.web_private_protocol));
                break;
        }
    }
}
