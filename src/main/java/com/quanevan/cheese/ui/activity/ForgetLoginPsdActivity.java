/*
 * Runs a password screen with two modes. When the logged-in user already has a phone number, the
 * phone field is locked to that number and the country picker is hidden; otherwise the user types
 * a number. Clicks go to onViewClicked, which checks the fields and passes countryCode, the phone,
 * the code and the password to the presenter. Two contract callbacks answer: onCodeSent runs a
 * countdown on the code button, and onPasswordReset returns the values as the activity result and
 * closes the screen. countryCode is state shared across all of these: the picker sets it and both
 * requests read it.
 */
package com.quanevan.cheese.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.base.MVPActivity;
import com.quanevan.cheese.result.ActivityResultManager;
import com.quanevan.cheese.result.ResultCallback;
import com.quanevan.cheese.result.ResultInfo;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.quanevan.cheese.ui.contract.ResetPasswordContract;
import com.quanevan.cheese.ui.presenter.ResetPasswordPresenter;
import com.quanevan.cheese.utils.EmptyUtils;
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
public class ForgetLoginPsdActivity extends MVPActivity<ResetPasswordPresenter> implements ResetPasswordContract.View2 {

    /**
     * Intent extra keys under which onPasswordReset places its int, phone and password values.
     */
    public static final String PHONE = "phone", EXTRA_CODE = "code", EXTRA_PSD = "psd";

    @BindView(R.id.btn_confirm)
    TUITextView btnConfirm;
    @BindView(R.id.btn_get_code)
    PFMTextView btnGetCode;
    @BindView(R.id.et_phone)
    TUIEditText etPhone;
    @BindView(R.id.et_code)
    TUIEditText etCode;
    @BindView(R.id.btn_clear_phone)
    AppCompatImageView btnClearPhone;
    @BindView(R.id.et_psd)
    TUIEditText etPsd;
    @BindView(R.id.btn_clear_psd)
    AppCompatImageView btnClearPsd;
    @BindView(R.id.et_psd_confirm)
    TUIEditText etPsdConfirm;
    @BindView(R.id.btn_clear_psd_confirm)
    AppCompatImageView btnClearPsdConfirm;
    @BindView(R.id.btn_country_code)
    TUITextView btnCountryCode;
    /**
     * Dialling prefix sent with every sendCode and resetPassword call; it starts at 86 and changes
     * only when the country picker reports success.
     */
    private int countryCode = 86;
    @BindView(R.id.tv_title)
    PFMTextView tvTitle;

    // true when a logged-in user with a known phone number changes the password
    private boolean isChangingPassword;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_login_psd;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // Worked out once, when the screen starts; the mode is not recomputed if login state
        // changes while the screen is open.
        isChangingPassword = App.isLogin() && !EmptyUtils.isEmpty(App.user.getPhone());
        if (isChangingPassword) {
            etPhone.setText(App.user.getPhone());
            etPhone.setEnabled(false);
            ((View) btnCountryCode.getParent()).setVisibility(View.GONE);
            tvTitle.setText("修改密码");
        } else {
            tvTitle.setText("忘记密码");
        }

        etPhone.setHint("请输入常用手机号");
        // setFilters replaces any filters the field already had with a single 11-character limit.
        etPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});

        etPsd.setHint("请输入6-18位新密码");
        etPsdConfirm.setHint("确认新密码");


        // Each of the three text fields shows its clear button only while it holds text; the check
        // runs on focus change and on every edit, so the button follows both.
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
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

        etPsd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ViewUtils.setVisibilityIfFilled(btnClearPsd, etPsd);
            }
        });
        etPsd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ViewUtils.setVisibilityIfFilled(btnClearPsd, etPsd);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        etPsdConfirm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ViewUtils.setVisibilityIfFilled(btnClearPsdConfirm, etPsdConfirm);
            }
        });
        etPsdConfirm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ViewUtils.setVisibilityIfFilled(btnClearPsdConfirm, etPsdConfirm);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnClick({R.id.btn_cancel, R.id.btn_confirm, R.id.btn_get_code, R.id.btn_clear_phone, R.id.btn_clear_psd, R.id.btn_clear_psd_confirm, R.id.btn_country_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_confirm:
                // Phone, code and password are trimmed before the empty check and before sending,
                // so input of only spaces counts as empty.
                String phone = etPhone.getText().toString().trim();
                String code = etCode.getText().toString().trim();
                String psd = etPsd.getText().toString().trim();
                if (phone.equals("") || code.equals("") || psd.equals("")) {
                    showToast("请完善信息");
                    return;
                }
                // Runs only after the empty check passes; a mismatch returns before any request is
                // made.
                if (!etPsd.getText().toString().equals(etPsdConfirm.getText().toString())) {
                    showToast("确认密码不一致，请重新输入");
                    return;
                }
                presenter.resetPassword(countryCode, phone, code, psd);
                break;
            case R.id.btn_get_code:
                // length() counts raw characters, so a field of only spaces passes this check, and
                // the number is sent untrimmed.
                if (etPhone.length() == 0) {
                    showToast("请输入手机号码");
                    return;
                }
                // If the field had focus, clearing it also runs the focus listener above, which
                // re-evaluates the clear button.
                etPhone.clearFocus();
                presenter.sendCode(countryCode, etPhone.getText().toString());
                break;
            case R.id.btn_clear_phone: {
                btnClearPhone.setVisibility(View.INVISIBLE);
                // setText(null) empties the field, which also fires the text watcher registered in
                // initData2.
                etPhone.setText(null);
            }
            break;
            case R.id.btn_clear_psd: {
                btnClearPsd.setVisibility(View.INVISIBLE);
                etPsd.setText(null);
            }
            break;
            case R.id.btn_clear_psd_confirm: {
                btnClearPsdConfirm.setVisibility(View.INVISIBLE);
                etPsdConfirm.setText(null);
            }
            break;
            case R.id.btn_country_code:
                // Request code 1 marks the picker launch; the callback acts only on success and
                // reads the "code" extra, which falls back to -1 when absent.
                ActivityResultManager.attach(this).launchForResult(SelectCountryCodeActivity.class, 1, new ResultCallback() {
                    @Override
                    public void onActivityResult(ResultInfo info) {
                        if (info.success) {
                            countryCode = info.data.getIntExtra("code", -1);
                            // Pads single-digit codes with a leading zero: 1 shows as "+ 01" and
                            // 86 as "+ 86".
                            btnCountryCode.setText("+ " + ((countryCode < 10) ? ("0" + countryCode) : countryCode));
                        }
                    }
                });
                // Applies the slide transition to the picker launch that was just started.
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            default:
                break;
        }
    }

    // Counts down 60 seconds before the code button is enabled again
    @SuppressLint("CheckResult")
    @Override
    public void onCodeSent() {
        // interval(0, 1s) emits 0 at once, then 1, 2 and so on; take(61) keeps 0 through 60, so
        // the label runs from "60s" down to "0s" before completion.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(60 + 1)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // Disabled as soon as the countdown is subscribed, ahead of the first
                        // tick.
                        btnGetCode.setEnabled(false);
                    }
                })
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   // Interval items are Long values; the cast unboxes each one to
                                   // hand it to onTick.
                                   onTick((long) o);
                               }

                               public void onTick(Long time) {
                                   btnGetCode.setText(60 - time + "s");
                                   // Disabled again on each tick, so the button stays off for the
                                   // whole countdown.
                                   btnGetCode.setEnabled(false);
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                            }
                        },
                        new Action() {
                            @Override
                            public void run() {
                                // Runs on completion after the 61st item, restoring the default
                                // label and re-enabling the button.
                                btnGetCode.setText(R.string.get_phone_code);
                                btnGetCode.setEnabled(true);
                            }
                        });
    }

    @Override
    public void onPasswordReset(int code, String phone, String password) {
        // Returns RESULT_OK with the int, phone and password under the three extra keys, then
        // finishes so the caller's result handler receives them.
        setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_CODE, code).putExtra(PHONE, phone).putExtra(EXTRA_PSD, password));
        finish();
    }

}
