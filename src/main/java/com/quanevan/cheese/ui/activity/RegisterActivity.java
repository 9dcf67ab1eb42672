/*
 * Collects the phone number, the SMS code and the password, and checks that none is empty before
 * passing them to RegisterPresenter. The country code starts at 86 and changes when
 * SelectCountryCodeActivity returns a pick through ActivityResultManager; onCodeSent confirms the
 * SMS request with a toast.
 */
package com.quanevan.cheese.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.MVPActivity;
import com.quanevan.cheese.result.ActivityResultManager;
import com.quanevan.cheese.result.ResultInfo;
import com.quanevan.cheese.ui.contract.RegisterContract;
import com.quanevan.cheese.ui.presenter.RegisterPresenter;

/**
 * Registers with a phone number, the SMS code sent to it and a password; the new user is logged in.
 */
@SuppressLint("SetTextI18n")
public class RegisterActivity extends MVPActivity<RegisterPresenter> implements RegisterContract.View2 {

    private TextView btnCountryCode;
    private EditText etPhone;
    private EditText etCode;
    private EditText etPsd;

    /**
     * Sent with both the code request and the registration; only a successful country pick
     * replaces it.
     */
    private int countryCode = 86;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        btnCountryCode = findViewById(R.id.btn_country_code);
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        etPsd = findViewById(R.id.et_psd);
        findViewById(R.id.btn_cancel).setOnClickListener(v -> finish());
        // Request code 1 keys the callback in ActivityResultManager; the result goes to
        // onCountryCodeResult, not to this activity's onActivityResult.
        btnCountryCode.setOnClickListener(v -> ActivityResultManager.attach(this)
                .launchForResult(SelectCountryCodeActivity.class, 1, this::onCountryCodeResult));
        findViewById(R.id.btn_get_code).setOnClickListener(v -> {
            String phone = etPhone.getText().toString();
            if (phone.equals("")) {
                showToast("请输入手机号");
                return;
            }
            presenter.sendCode(countryCode, phone);
        });
        findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            String phone = etPhone.getText().toString();
            String code = etCode.getText().toString();
            String psd = etPsd.getText().toString();
            // Checks run in field order and stop at the first empty field, so only one prompt
            // shows per tap.
            if (phone.equals("")) {
                showToast("请输入手机号");
            } else if (code.equals("")) {
                showToast("请输入验证码");
            } else if (psd.equals("")) {
                showToast("请输入密码");
            } else {
                presenter.register(countryCode, phone, code, psd);
            }
        });
    }

    private void onCountryCodeResult(ResultInfo resultInfo) {
        if (resultInfo.success) {
            // A result without the "code" extra yields -1.
            countryCode = resultInfo.data.getIntExtra("code", -1);
            // Single-digit codes get a leading zero: 1 shows as "+ 01", 86 as "+ 86".
            btnCountryCode.setText("+ " + (countryCode < 10 ? "0" + countryCode : countryCode));
        }
    }

    @Override
    public void onCodeSent() {
        showToast("验证码已发送");
    }
}
