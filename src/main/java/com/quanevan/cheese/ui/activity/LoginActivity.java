/*
 * Runs the password login screen. It checks that the phone and password are filled in, passes them
 * with the selected country code to the presenter, and saves the phone so onResume can refill an
 * empty field later. The same screen starts third-party sign-in through the share SDK, gets the
 * outcome through the UMAuthListener callbacks and passes a successful result to the presenter.
 * The country code and forgotten-password screens report back through ActivityResultManager
 * callbacks that update countryCode and the inputs. Certain events close the screen, and every
 * close slides it out to the bottom, mirroring how launchLogin slides it in.
 */
package com.quanevan.cheese.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.MVPActivity;
import com.quanevan.cheese.base.MvpContract;
import com.quanevan.cheese.event.Event;
import com.quanevan.cheese.result.ActivityResultManager;
import com.quanevan.cheese.result.ResultInfo;
import com.quanevan.cheese.ui.contract.PasswordLoginContract;
import com.quanevan.cheese.ui.presenter.PasswordLoginPresenter;
import com.quanevan.cheese.utils.ActivityUtils;
import com.quanevan.cheese.utils.ViewUtils;
import com.quanevan.cheese.view.tui.TUIEditText;
import com.quanevan.cheese.view.tui.TUITextView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Serves as both the presenter's view and the share SDK's auth listener, so onViewClicked passes
 * this same instance as the callback to getPlatformInfo.
 */
@SuppressLint("NonConstantResourceId,SetTextI18n")
public class LoginActivity extends MVPActivity<PasswordLoginPresenter>
        implements PasswordLoginContract.View2, UMAuthListener {

    /**
     * LoginActivity_ViewBinding assigns these views and its unbind sets them back to null, so they
     * can only be used while bound.
     */
    @BindView(R.id.btn_cancel)
    AppCompatImageView btnCancel;
    @BindView(R.id.btn_country_code)
    TUITextView btnCountryCode;
    @BindView(R.id.et_phone)
    TUIEditText etPhone;
    @BindView(R.id.et_psd)
    TUIEditText etPsd;
    @BindView(R.id.btn_clear_phone)
    AppCompatImageView btnClearPhone;
    @BindView(R.id.btn_clear_psd)
    AppCompatImageView btnClearPsd;
    @BindView(R.id.btn_login)
    TUITextView btnLogin;
    @BindView(R.id.service_protocol)
    TextView serviceProtocol;
    @BindView(R.id.private_protocol)
    TextView privateProtocol;

    /**
     * Dialing code sent with each password login. It starts at 86 and is replaced by the code
     * returned from the country code or forgotten-password screen, or by -1 when that result lacks
     * the extra.
     */
    private int countryCode = 86;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * Underlines the two agreement links and keeps each clear button in step with its field. The
     * text watcher and the focus listener both call setVisibilityIfFilled, so the button updates
     * on typing and on every focus change.
     */
    @Override
    protected void initData2(Bundle savedInstanceState) {
        serviceProtocol.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        privateProtocol.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        etPhone.setOnFocusChangeListener((view, hasFocus) -> onPhoneFocusChanged(view, hasFocus));
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit of either field, before that field's clear button is
                // refreshed.
                onInputChanged();
                ViewUtils.setVisibilityIfFilled(btnClearPhone, etPhone);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etPsd.setOnFocusChangeListener((view, hasFocus) -> onPsdFocusChanged(view, hasFocus));
        etPsd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onInputChanged();
                ViewUtils.setVisibilityIfFilled(btnClearPsd, etPsd);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Ignores both arguments and only re-checks whether the phone field has text, so the clear
     * button's visibility always follows the content.
     */
    private void onPhoneFocusChanged(View v, boolean hasFocus) {
        ViewUtils.setVisibilityIfFilled(btnClearPhone, etPhone);
    }

    private void onPsdFocusChanged(View v, boolean hasFocus) {
        ViewUtils.setVisibilityIfFilled(btnClearPsd, etPsd);
    }

    /**
     * Releases the share SDK's hold on this activity after the base teardown has run.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

    /**
     * Null-safe entry point that opens the login screen with the slide-up transition.
     */
    public static void startLoginFrom(Activity activity) {
        if (activity == null) return;
        launchLogin(activity);
    }

    /**
     * Finds the Activity behind a view's context and returns silently if the view, its context or
     * that activity is null. launchLogin needs an Activity to apply its transition.
     */
    public static void startLoginFromView(MvpContract.MvpView view) {
        if (view == null || view.getContext() == null) return;
        Activity activity = ViewUtils.activityFromContext(view.getContext());
        if (activity == null) return;
        startLoginFrom(activity);
    }

    /**
     * The screen slides in from the bottom while the caller stays in place. finish() reverses this
     * with out_to_bottom.
     */
    public static void launchLogin(Activity activity) {
        if (activity == null) return;
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.overridePendingTransition(R.anim.in_from_bottom, R.anim.keep_activity);
    }

    /**
     * Opens the screen from any context with no custom transition, because
     * overridePendingTransition exists only on Activity.
     */
    public static void startLoginFromContext(Context context) {
        if (context == null) return;
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    /**
     * Every close goes through here, whether from the cancel button or onEventReceived, so the
     * exit always slides down. finishWithoutAnimation is called first, and then the pending
     * transition is replaced.
     */
    @Override
    public void finish() {
        finishWithoutAnimation();
        overridePendingTransition(R.anim.keep_activity, R.anim.out_to_bottom);
    }

    /**
     * One handler for every clickable view that LoginActivity_ViewBinding wires up, chosen by view
     * id. Ids missing from the switch do nothing.
     */
    @OnClick({R.id.btn_cancel, R.id.btn_login, R.id.btn_country_code,
            R.id.btn_register, R.id.btn_login_by_code, R.id.btn_forget_psd, R.id.btn_clear_phone,
            R.id.btn_clear_psd, R.id.btn_qq, R.id.btn_wechat, R.id.btn_sina,
            R.id.service_protocol, R.id.private_protocol})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_country_code:
                // Uses request code 1, and onCountryCodeResult receives the picked code. The
                // transition is set right after the launch so the picker slides in from the right.
                ActivityResultManager.attach(this)
                        .launchForResult(SelectCountryCodeActivity.class, 1,
                                this::onCountryCodeResult);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            case R.id.btn_clear_phone:
                // Hides the button before clearing. The clear also fires the text watcher, which
                // runs setVisibilityIfFilled on the now empty field.
                btnClearPhone.setVisibility(View.INVISIBLE);
                etPhone.setText(null);
                break;
            case R.id.btn_clear_psd:
                btnClearPsd.setVisibility(View.INVISIBLE);
                etPsd.setText(null);
                break;
            case R.id.btn_login:
                String phone = etPhone.getText().toString();
                String psd = etPsd.getText().toString();
                // An empty phone or password stops here with a toast, so nothing is sent to the
                // presenter or saved.
                if (phone.equals("")) {
                    showToast("请输入手机号");
                    return;
                }
                if (psd.equals("")) {
                    showToast("请输入密码");
                    return;
                }
                // The phone is saved as soon as a request is sent, whether or not the login
                // succeeds. commit writes synchronously, so the next onResume reads the new value.
                presenter.loginWithPassword(countryCode, phone, psd);
                SharedPreferences.Editor editor = getSharedPreferences("data", MODE_PRIVATE).edit();
                editor.putString("phone", phone);
                editor.commit();
                break;
            case R.id.btn_register:
                ActivityUtils.startActivity2(this, RegisterActivity.class, true);
                break;
            case R.id.btn_login_by_code:
                ActivityUtils.startActivity2(this, CodeLoginActivity.class, true);
                break;
            case R.id.btn_forget_psd:
                // Uses request code 2, and onForgetPsdResult fills the phone and password returned
                // by the reset screen.
                ActivityResultManager.attach(this)
                        .launchForResult(ForgetLoginPsdActivity.class, 2,
                                this::onForgetPsdResult);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            case R.id.btn_qq:
                // Passing this as the listener sends the authorization outcome to onStart,
                // onComplete, onError and onCancel. Those callbacks only arrive because
                // onActivityResult forwards results to the SDK.
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, this);
                break;
            case R.id.btn_sina:
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.SINA, this);
                break;
            case R.id.btn_wechat:
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, this);
                break;
            case R.id.service_protocol:
                // Opens the agreement page with a literal title and an address taken from string
                // resources.
                WebActivity.openRoute(this, "用户协议", getString(R.string.web_user_protocol));
                break;
            case R.id.private_protocol:
                WebActivity.openRoute(this, "隐私协议", getString(R.string.web_private_protocol));
                break;
        }
    }

    /**
     * Only a successful result changes anything. Codes below 10 get a leading zero for display, so
     * 1 shows as "+ 01" and 86 shows as "+ 86".
     */
    private void onCountryCodeResult(ResultInfo resultInfo) {
        if (resultInfo.success) {
            countryCode = resultInfo.data.getIntExtra("code", -1);
            btnCountryCode.setText("+ " + (countryCode < 10 ? "0" + countryCode : countryCode));
        }
    }

    /**
     * Applies the returned country code the same way onCountryCodeResult does, then fills the
     * phone and password as described below.
     */
    private void onForgetPsdResult(ResultInfo resultInfo) {
        if (resultInfo.success) {
            countryCode = resultInfo.data.getIntExtra("code", -1);
            btnCountryCode.setText("+ " + (countryCode < 10 ? "0" + countryCode : countryCode));
            // Fills both fields from the forgot-password result so the user can log in straight
            // away. The result comes before onResume, which refills the phone from the saved one,
            // so the reset phone is saved as well.
            getSharedPreferences("data", MODE_PRIVATE).edit().putString("phone", resultInfo.data.getStringExtra("phone")).commit();
            ViewUtils.setTextAndSelect(etPhone, resultInfo.data.getStringExtra("phone"));
            ViewUtils.setTextAndSelect(etPsd, resultInfo.data.getStringExtra("psd"));
        }
    }

    /**
     * Forwards every result to the share SDK after the base handling. Without this, the
     * third-party authorization started in onViewClicked would not report back to this listener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows the loading indicator when authorization starts. onError and onCancel dismiss it, but
     * onComplete does not dismiss it here.
     */
    @Override
    public void onStart(SHARE_MEDIA platform) {
        showLoading(null);
    }

    /**
     * Passes the platform and the user data map from the SDK to the presenter to log in with.
     */
    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        presenter.loginWithThirdParty(platform, data);
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        dismissLoading();
        showToast("网络错误，登录失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        dismissLoading();
    }

    /**
     * Any of these three tags closes the screen with the slide-down exit. Other tags are ignored.
     */
    @Override
    public void onEventReceived(Event<?> event) {
        switch (event.tag) {
            case "register":
            case "login_in":
            case "close_login":
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = getSharedPreferences("data", MODE_PRIVATE);
        String phone = sharedPreferences.getString("phone", "");
        // Runs on every resume, but only fills an empty field with the last phone saved at a
        // login attempt, so typed input is kept.
        if (etPhone.length() == 0) {
            etPhone.setText(phone);
        }

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // 安卓5.1及以下
            dismissLoading();
        }
    }

    private void onInputChanged() {

    }
}
