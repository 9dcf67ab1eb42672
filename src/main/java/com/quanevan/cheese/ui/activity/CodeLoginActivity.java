/*
 * Runs the phone-number-and-code login screen, passing sending and checking the code to
 * CodeLoginPresenter and reacting to its onCodeSent callback. Taps on the screen's buttons all go
 * through onViewClicked, which switches on the view id. The chosen country code lives in the
 * countryCode field: the country picker's result updates it, and it is passed along with the phone
 * number on each presenter call. After a code is sent, a one-second timer locks the get-code
 * button and shows the remaining seconds. The screen closes itself on the "login_in" and
 * "close_login" events.
 */
package com.quanevan.cheese.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.MVPActivity;
import com.quanevan.cheese.event.Event;
import com.quanevan.cheese.result.ActivityResultManager;
import com.quanevan.cheese.result.ResultCallback;
import com.quanevan.cheese.result.ResultInfo;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.quanevan.cheese.ui.contract.CodeLoginContract;
import com.quanevan.cheese.ui.presenter.CodeLoginPresenter;
import com.quanevan.cheese.utils.ViewUtils;
import com.quanevan.cheese.view.PFMTextView;
import com.quanevan.cheese.view.tui.TUIEditText;
import com.quanevan.cheese.view.tui.TUITextView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

@SuppressLint("NonConstantResourceId")
public class CodeLoginActivity extends MVPActivity<CodeLoginPresenter> implements CodeLoginContract.View2 {

    @BindView(R.id.btn_country_code)
    TUITextView btnCountryCode;
    @BindView(R.id.et_phone)
    TUIEditText etPhone;
    @BindView(R.id.btn_clear_phone)
    AppCompatImageView btnClearPhone;
    @BindView(R.id.et_code)
    TUIEditText etCode;
    @BindView(R.id.btn_get_code)
    PFMTextView btnGetCode;
    @BindView(R.id.btn_confirm)
    TUITextView btnConfirm;

    /**
     * Used until the country picker returns a result; a result without a "code" extra sets it to
     * -1.
     */
    private int countryCode = 86;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        etPhone.setHint("请输入常用手机号");
        // Caps input at 11 characters, so pasted or typed text longer than that is cut.
        etPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        // Focus changes and text changes both call ViewUtils.setVisibilityIfFilled with the clear
        // button and the phone field, so the button is re-checked whichever of the two happens.
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                ViewUtils.setVisibilityIfFilled(btnClearPhone, etPhone);
            }
        });
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ViewUtils.setVisibilityIfFilled(btnClearPhone, etPhone);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_code_login;
    }

    @OnClick({R.id.btn_cancel, R.id.btn_confirm, R.id.btn_country_code, R.id.btn_get_code
            , R.id.btn_login_by_code, R.id.btn_clear_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Cancel and the login-by-code button both just close this screen.
            case R.id.btn_cancel:
            case R.id.btn_login_by_code:
                finish();
                break;
            case R.id.btn_country_code:
                ResultCallback callback = new ResultCallback() {
                    @Override
                    public void onActivityResult(ResultInfo result) {
                        // A cancelled or failed pick leaves countryCode and the label unchanged.
                        if (result.success) {
                            Intent data = result.data;
                            countryCode = data.getIntExtra("code", -1);
                            // Codes under 10 get a leading zero: 1 shows as "+ 01", while 86 shows
                            // as "+ 86".
                            String countryStr = "+ " + (countryCode < 10 ? "0" + countryCode : countryCode);
                            btnCountryCode.setText(countryStr);

                        }
                    }
                };
                // Request code 1 goes to ActivityResultManager, which calls the callback above
                // with the picker's result.
                ActivityResultManager.attach(this).launchForResult(SelectCountryCodeActivity.class, 1, callback);
                // Called right after the launch so the slide animation applies to the transition
                // into the picker.
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            case R.id.btn_get_code:
                // This check uses the raw length, so whitespace-only input passes it and is sent
                // untrimmed.
                if (etPhone.length() == 0) {
                    showToast("请输入手机号码");
                    return;
                }
                // Dropping focus also runs the focus listener, so the clear button's visibility is
                // re-checked.
                etPhone.clearFocus();
                presenter.sendCode(countryCode, etPhone.getText().toString());
                break;
            case R.id.btn_confirm:
                // Unlike the get-code path, both values are trimmed, so whitespace-only input
                // counts as empty here.
                String phone = etPhone.getText().toString().trim();
                String code = etCode.getText().toString().trim();
                if (phone.equals("") || code.equals("")) {
                    showToast("请完善信息");
                    return;
                }
                presenter.loginWithCode(countryCode, phone, code);
                break;
            case R.id.btn_clear_phone:
                // setText(null) leaves the field empty, and the text watcher then calls the
                // visibility helper again.
                btnClearPhone.setVisibility(View.INVISIBLE);
                etPhone.setText(null);
                break;
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void onCodeSent() {
        // take(61) emits ticks 0 through 60, one per second, and the first comes at once because
        // the initial delay is 0; completion follows the last tick.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(61)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // Disables the button on subscription, before the first tick arrives.
                        btnGetCode.setEnabled(false);
                    }
                })
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        updateCountdown((Long) o);
                    }

                    // 60 - aLong is worked out before the string is joined, so tick 0 shows "60s"
                    // and tick 60 shows "0s". The button is disabled again on every tick.
                    public void updateCountdown(Long aLong) {
                        btnGetCode.setText(60 - aLong + "s");
                        btnGetCode.setEnabled(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                }, new Action() {
                    @Override
                    public void run() {
                        // Runs only on completion, about 60 seconds after the code was sent; it
                        // restores the label and lets the user ask again.
                        btnGetCode.setText(R.string.get_phone_code);
                        btnGetCode.setEnabled(true);
                    }
                });
    }

    @Override
    public void onEventReceived(Event<?> event) {
        // Any other tag is ignored.
        switch (event.tag) {
            case "login_in":
            case "close_login":
                finish();
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the country picker. The saved number is
        // filled in only while the phone field is empty, so typed input is kept.
        SharedPreferences sharedPreferences = getSharedPreferences("data", MODE_PRIVATE);
        String phone = sharedPreferences.getString("phone", "");
        if (etPhone.length() == 0) {
            etPhone.setText(phone);
        }
        // On API 22 and below, the loading indicator is dismissed on every resume; on newer
        // versions it is left as it is.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            dismissLoading();
        }
    }
}
