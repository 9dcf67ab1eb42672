/*
 * initData2 wires up the form's views, and then three inputs drive the presenter: edits to the
 * card field, the send-code button and the submit button. Answers come back through the
 * AccountContract.View2 callbacks. There, the submitting flag decides whether onSuccess closes the
 * page or starts the button countdown. onDestroy cancels any running countdown.
 */
package com.quanevan.cheese.module.mine.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.MVPActivity;
import com.quanevan.cheese.module.mine.contract.AccountContract;
import com.quanevan.cheese.module.mine.presenter.BindBankcardPresenter;

/**
 * 绑定银行卡页面. The card number is looked up for its bank name while it is typed; a check code
 * is sent to the phone, and the holder's name, id number, card, phone and code are submitted.
 */
public class BindBankcardActivity extends MVPActivity<BindBankcardPresenter> implements AccountContract.View2 {

    /**
     * The lookup starts once this many digits are typed.
     */
    private static final int CARD_LOOKUP_LENGTH = 6;

    private EditText etName;
    private EditText etIdentity;
    private EditText etCard;
    private TextView tvBankName;
    private EditText etPhone;
    private EditText etCode;
    private TextView btnSendCode;

    /**
     * True between a submit and its answer, so onSuccess tells a bound card from a sent code.
     */
    private boolean submitting;
    private CountDownTimer countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_bankcard;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        etName = findViewById(R.id.et_name);
        etIdentity = findViewById(R.id.et_identity);
        etCard = findViewById(R.id.et_card);
        tvBankName = findViewById(R.id.tv_bank_name);
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        btnSendCode = findViewById(R.id.btn_send_code);
        // Runs after every edit of the card field. Each edit that leaves six or more characters
        // calls presenter.sendCode again with the whole text.
        etCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() >= CARD_LOOKUP_LENGTH) {
                    presenter.sendCode(s.toString());
                } else {
                    // Dropping below six characters clears any bank name shown, for example when
                    // deleting back to five digits.
                    tvBankName.setText("");
                }
            }
        });
        btnSendCode.setOnClickListener(v -> {
            String phone = etPhone.getText().toString().trim();
            // The input is trimmed first, so blank or whitespace-only input stops here with a
            // toast and sends no request.
            if (TextUtils.isEmpty(phone)) {
                showToast("请输入手机号");
                return;
            }
            // Clears the flag so the answer to checkCode takes the countdown branch of onSuccess,
            // even if an earlier submit was still marked.
            submitting = false;
            presenter.checkCode(phone);
        });
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        String name = etName.getText().toString().trim();
        String identity = etIdentity.getText().toString().trim();
        String card = etCard.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        // Each of the five trimmed fields must be non-empty. A single blank field stops the submit
        // with a toast.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(identity) || TextUtils.isEmpty(card)
                || TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
            showToast("请填写完整信息");
            return;
        }
        // Set before the request goes out, so the answer arriving at onSuccess already sees it.
        submitting = true;
        showLoading(null);
        presenter.submitAccount(name, identity, card, phone, code);
    }

    @Override
    public void onSuccess() {
        if (submitting) {
            // Reset before finishing so the flag does not carry over.
            submitting = false;
            showToast("绑定成功");
            finish();
            return;
        }
        // The code was sent: the button waits 60 seconds before another one can be asked for.
        btnSendCode.setEnabled(false);
        countDownTimer = new CountDownTimer(60_000, 1_000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, so 45 500 ms left shows "45s".
                btnSendCode.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the button is usable again with its original label.
                btnSendCode.setEnabled(true);
                btnSendCode.setText("获取验证码");
            }
        }.start();
    }

    @Override
    public void onFailure() {
        // A failed answer clears the flag, so the next onSuccess is read as a sent code.
        submitting = false;
    }

    @Override
    public void showBankName(String bankName) {
        tvBankName.setText(bankName);
    }

    @Override
    protected void onDestroy() {
        // The timer is null until the first code is sent. Cancelling it stops further ticks from
        // touching the button after the page is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
