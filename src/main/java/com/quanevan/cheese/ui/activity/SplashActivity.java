/*
 * On the first run (the first_install_protocol preference is absent or true), it shows
 * SplashDialog: cancel finishes the splash and accept opens FirstInstallProtocolActivity.
 * Otherwise it requests the cover and the latest version together. The cover only fills the image,
 * while the version reply decides when openMain runs: after the update dialog closes, or
 * COVER_MILLIS after the version request finishes. openMain runs its body at most once.
 */
package com.quanevan.cheese.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseActivity;
import com.quanevan.cheese.module.bean.SplashBean;
import com.quanevan.cheese.module.bean.SystemVersionBean;
import com.quanevan.cheese.network.CompatResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.quanevan.cheese.ui.dialog.SplashDialog;
import com.quanevan.cheese.ui.dialog.UpdateDialog;
import com.quanevan.cheese.utils.EmptyUtils;
import com.quanevan.cheese.utils.SpHelper;

import java.util.HashMap;

/**
 * Launcher. On the first run it asks for consent (SplashDialog, then FirstInstallProtocolActivity);
 * afterwards it shows the cover from the server, checks for a newer version and goes on to
 * MainActivity.
 */
public class SplashActivity extends BaseActivity {

    /**
     * How long the cover stays before the main screen opens.
     */
    private static final long COVER_MILLIS = 2000;

    private ImageView ivCover;

    /**
     * Set by the first openMain, so a later dismiss or delayed post cannot start MainActivity a
     * second time.
     */
    private boolean mainOpened;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        ivCover = findViewById(R.id.iv_cover);
        if (SpHelper.getBoolean("first_install_protocol", true)) {
            showConsent();
        } else {
            loadCover();
            checkVersion();
        }
    }

    private void showConsent() {
        SplashDialog dialog = new SplashDialog(this);
        dialog.setOnFunctionListener(new SplashDialog.OnFunctionListener() {
            @Override
            public void onCancelClick() {
                finish();
            }

            @Override
            public void onAcceptClick() {
                startActivity(new Intent(SplashActivity.this, FirstInstallProtocolActivity.class));
                finishWithoutAnimation();
            }
        });
        dialog.show();
    }

    private void loadCover() {
        RetrofitClient.getApi().getAppCover(new HashMap<>())
                .compose(new IoToMainTransformer<>())
                .subscribe(new CompatResponseObserver<SplashBean.CoverBean>() {
                    @Override
                    public void onSuccess(SplashBean.CoverBean cover, String msg) {
                        // A null cover or an empty URL leaves the layout's own image; nothing is
                        // loaded into a finishing activity.
                        if (cover != null && !EmptyUtils.isEmpty(cover.getUrl()) && !isFinishing()) {
                            Glide.with(SplashActivity.this).load(cover.getUrl()).into(ivCover);
                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * A newer version shows the update dialog and the main screen waits for it to close (a forced
     * update never closes); otherwise the main screen follows the cover.
     */
    private void checkVersion() {
        RetrofitClient.getApi().getLatestVersion(new HashMap<>())
                .compose(new IoToMainTransformer<>())
                .subscribe(new CompatResponseObserver<SystemVersionBean>() {
                    // One flag per request: once an update dialog is shown, onFinish leaves
                    // opening the main screen to the dialog's dismiss listener.
                    private boolean updating;

                    @Override
                    public void onSuccess(SystemVersionBean version, String msg) {
                        // Compares the server's code with this app's versionCode: a server code of
                        // 12 against an installed 11 shows the dialog, while an equal or lower
                        // code goes straight on.
                        if (version != null && version.getCode() > versionCode() && !isFinishing()) {
                            updating = true;
                            UpdateDialog dialog = version.showUpdateDialog(SplashActivity.this);
                            dialog.setOnDismissListener(d -> openMain());
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (!updating) {
                            // Posted on the cover view, so the main screen opens 2000 ms after
                            // onFinish runs.
                            ivCover.postDelayed(() -> openMain(), COVER_MILLIS);
                        }
                    }
                });
    }

    private int versionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed package lookup gives 0, which makes any positive server code count as
            // newer.
            return 0;
        }
    }

    private void openMain() {
        // Also skips when the user has already left the splash screen.
        if (mainOpened || isFinishing()) {
            return;
        }
        mainOpened = true;
        startActivity(new Intent(this, MainActivity.class));
        finishWithoutAnimation();
    }
}
