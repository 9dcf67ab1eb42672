/*
 * Runs a one-tap phone-number login screen. On setup it configures and opens the carrier auth
 * page, then routes the result. A success code passes the token content to the presenter; any
 * other code falls back to LoginActivity. The auth page also carries an "other ways" link and
 * icons that start third-party logins through UMShareAPI. This activity is the UMAuthListener for
 * those logins, so their start, success, error and cancel callbacks drive the loading indicator
 * and the presenter. Bus events tagged for login, close or register shut both the auth page and
 * this activity.
 */
package com.quanevan.cheese.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.MVPActivity;
import com.quanevan.cheese.event.Event;
import com.quanevan.cheese.ui.contract.PasswordLoginContract;
import com.quanevan.cheese.ui.presenter.PasswordLoginPresenter;
import com.quanevan.cheese.utils.DensityUtils;
import com.quanevan.cheese.utils.Logger;
import com.quanevan.cheese.utils.SpanBuilder;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Implements UMAuthListener itself, so each third-party login started from the auth page reports
 * back to the four callbacks further down.
 */
@SuppressLint("NonConstantResourceId,SetTextI18n")
public class OneKeyLoginActivity2 extends MVPActivity<PasswordLoginPresenter> implements PasswordLoginContract.View2, UMAuthListener {

    private static final String TAG = "OneKeyLoginActivity2";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_one_key2;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {

        // Setup consists only of launching the auth page; nothing else is initialised here.
        startLoginAuth();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the UMShareAPI instance that the third-party icons obtain with UMShareAPI.get.
        UMShareAPI.get(this).release();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 唤起一键登录授权页，使用自定义界面配置
     */
    private void startLoginAuth() {

        // The UI config is installed before loginAuth so that the page it opens uses this layout.
        JVerificationInterface.setCustomUIWithConfig(buildUiConfig());
        // Drops any cached pre-login data before each launch of the auth page.
        JVerificationInterface.clearPreLoginCache();
        JVerificationInterface.loginAuth(this, false, new VerifyListener() {
            @Override
            public void onResult(final int code, final String content, final String operator) {
                Logger.e(TAG, "[" + code + "]message=" + content + ", operator=" + operator);
                // The result is handled on the UI thread because both branches finish the activity
                // or start another one.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only code 6000 passes the returned content to the presenter to complete
                        // login. Every other code closes this screen and opens LoginActivity
                        // instead.
                        if (code == 6000) {
                            presenter.upLoadJpushContent(content);
                        } else {
                            finish();
                            LoginActivity.startLoginFrom(OneKeyLoginActivity2.this);
                        }
                    }
                });
            }
        }, new AuthPageEventListener() {
            @Override
            public void onEvent(int cmd, String msg) {
                Logger.e(TAG, "[onEvent]. [" + cmd + "]message=" + msg);
                // Auth page event command 1 also closes this activity. Other events are only
                // logged.
                if (cmd == 1) {
                    finish();
                }
            }
        });
    }


    /**
     * Builds the auth page: logo, phone number, slogan and login button at fixed vertical offsets,
     * plus a privacy clause with two agreement links and a checkbox. It then adds a hint toast, an
     * "other ways" text link, a row of social icons and a custom navigation bar view.
     */
    private JVerifyUIConfig buildUiConfig() {
        JVerifyUIConfig.Builder configBuilder = new JVerifyUIConfig.Builder();
        configBuilder.setLogoOffsetY(103);
        configBuilder.setNumFieldOffsetY(190);
        configBuilder.setPrivacyState(true);
        configBuilder.setNavHidden(false)
                .setNavTransparent(true)
                .setNavReturnImgPath("vector_fork")
                .setLogoImgPath("icon_login_jpush")
                .setLogoHeight(222)
                .setLogoWidth(315)
                .setLogoOffsetY(0)
                .setNumberColor(0xFF282828)
                .setNumberSize(24)
                .setNumFieldOffsetY(235)
                .setSloganTextSize(14)
                .setSloganTextColor(0xFFA8ACBE)
                .setSloganOffsetY(270)
                .setLogBtnImgPath("bg_logo_one_key")

                .setLogBtnTextColor(Color.WHITE)
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextSize(20)


                .setLogBtnOffsetY(305)
                .setLogBtnWidth(305)
                .setLogBtnHeight(54)
                .setUncheckedImgPath("icon_one_key_uncheck")
                .setCheckedImgPath("icon_one_key_check")
                .setPrivacyCheckboxSize(18)
                .setAppPrivacyColor(0xFFA8ACBE, 0xFFA8ACBE)
                .setPrivacyText("登录即同意《", "", "", "》并授权示例应用获取本机号码")
                .setAppPrivacyOne("》《用户协议", "http://cp.app.example/help/userprotocol.html")
                .setAppPrivacyTwo("》《隐私协议", "http://cp.app.example/help/privacypolicy.html")
                .setPrivacyCheckboxHidden(false)
                .setPrivacyState(false)
                .setPrivacyTextCenterGravity(true)
                .setPrivacyTextSize(14);

        // This toast appears when login is tapped before the privacy checkbox is ticked. The chain
        // above leaves the checkbox unticked at first.
        configBuilder.enableHintToast(true, Toast.makeText(getContext(), "请先阅读并同意以下的协议", Toast.LENGTH_SHORT));


        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // A 370dp top margin, centred horizontally, puts the link just under the login button: its
        // offset of 305 plus its height of 54 gives 359.
        layoutParams.setMargins(0, DensityUtils.dpToPx(370), 0, 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        TextView button = new TextView(this);
        button.setText(SpanBuilder.create("其他方式登录").textColorRes(R.color.color_v2_425569).absoluteSize(16, true).build());
        button.setLayoutParams(layoutParams);
        //自定义控件不设置高宽，默认使用自定义控件大小
        configBuilder.addCustomView(button, false, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {
                JVerificationInterface.dismissLoginAuthActivity();
                finish();
            }
        });



        LinearLayout custom = new LinearLayout(this);
        RelativeLayout.LayoutParams layoutParamsOauth = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The icon row sits 450dp from the top, which is 80dp below the "other ways" link.
        layoutParamsOauth.setMargins(0, DensityUtils.dpToPx(450), 0, 0);
        layoutParamsOauth.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layoutParamsOauth.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParamsOauth.setLayoutDirection(0);
        custom.setLayoutParams(layoutParamsOauth);

        ImageView qq = new ImageView(this);
        ImageView wx = new ImageView(this);
        ImageView weibo = new ImageView(this);


        // Each icon requests platform user info with this activity as the UMAuthListener, so the
        // outcome arrives in onStart, onComplete, onError or onCancel.
        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMShareAPI.get(OneKeyLoginActivity2.this).getPlatformInfo(OneKeyLoginActivity2.this, SHARE_MEDIA.WEIXIN, OneKeyLoginActivity2.this);

            }
        });

        wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMShareAPI.get(OneKeyLoginActivity2.this).getPlatformInfo(OneKeyLoginActivity2.this, SHARE_MEDIA.QQ, OneKeyLoginActivity2.this);
            }
        });

        weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMShareAPI.get(OneKeyLoginActivity2.this).getPlatformInfo(OneKeyLoginActivity2.this, SHARE_MEDIA.SINA, OneKeyLoginActivity2.this);
            }
        });
        qq.setImageResource(R.drawable.icon_login_qq);
        wx.setImageResource(R.drawable.icon_login_wechat);
        weibo.setImageResource(R.drawable.icon_login_web);

        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        layoutParam.setMargins(50, 0, 50, 0);


        // 导航栏添加自定义控件
        View navigView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_login_title, null, false);


        configBuilder.addNavControlView(navigView, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {

                // Only the img_back id reacts, by finishing the activity. Taps on other views in
                // the nav layout are ignored.
                switch (view.getId()) {

                    case R.id.img_back: {
                        finish();
                    }
                    break;

                }

            }
        });


        return configBuilder.build();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI receives the results returned by the third-party apps through this forwarding
        // call.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
        // The loading indicator shown here is dismissed in onError and onCancel. On success it is
        // left to the presenter's login flow.
        showLoading(null);
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
          // Passes the platform and the user data it returned to the presenter for the server-side
          // login.
          presenter.loginWithThirdParty(platform, data);
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable throwable) {
        dismissLoading();
        // Shows a "network error, login failed" message for any third-party authorization error.
        showToast("网络错误，登录失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        dismissLoading();
    }

    @Override
    public void onEventReceived(Event<?> event) {
        // Any of these three tags means login was settled elsewhere, so the auth page and this
        // screen both close. Other tags are ignored.
        switch (event.tag) {
            case "login_in":
            case "close_login":
            case "register":
                JVerificationInterface.dismissLoginAuthActivity();
                finish();
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Only on API 22 and older does resuming here clear the loading indicator. Newer versions
        // keep it until a UMAuthListener callback dismisses it.
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
            dismissLoading();
        }
    }
}
