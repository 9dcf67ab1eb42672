/*
 * Runs the phone-binding screen, where the user types a phone number, may pick a country code in
 * SelectCountryCodeActivity, asks for an SMS code and confirms. Every button tap goes through
 * onViewClicked, which hands the shared countryCode and the field text to the presenter's sendCode
 * or loginWithCode. The contract callbacks answer those requests. onCodeSent runs a 60-second
 * countdown on the get-code button, and onLoginSuccess shows a dialog and closes the screen when
 * it is dismissed. The IS_SET extra switches the header to title-bar mode.
 */
package com.quanevan.cheese.ui.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.MVPActivity;
import com.quanevan.cheese.result.ActivityResultManager;
import com.quanevan.cheese.result.ResultCallback;
import com.quanevan.cheese.result.ResultInfo;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.quanevan.cheese.ui.contract.SmsLoginContract;
import com.quanevan.cheese.ui.dialog.CommonDialog;
import com.quanevan.cheese.ui.presenter.SmsLoginPresenter;
import com.quanevan.cheese.utils.ApplicationHolder;
import com.quanevan.cheese.utils.ViewUtils;
import com.quanevan.cheese.view.PFMTextView;
import com.quanevan.cheese.view.TitleToolBar;
import com.quanevan.cheese.view.tui.TUIEditText;
import com.quanevan.cheese.view.tui.TUITextView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 绑定手机
 */
@SuppressLint({"NonConstantResourceId", "CheckResult", "SetTextI18n"})
public class BindPhoneActivity extends MVPActivity<SmsLoginPresenter> implements SmsLoginContract.View2 {

	// Intent extra key. When it is true, initData2 shows the title bar and hides the tip, finish
	// and cancel buttons.
	public static final String IS_SET = "is_set";
	@BindView(R.id.btn_finish)
	TextView btnFinish;
	@BindView(R.id.title)
	TitleToolBar title;
	@BindView(R.id.tv_tip)
	PFMTextView tvTip;
	@BindView(R.id.btn_cancel)
	AppCompatImageView btnCancel;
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
	// Calling code passed to both sendCode and loginWithCode. It starts at 86 and is replaced only
	// by a successful picker result, which reads the "code" extra with -1 as its default.
	private int countryCode = 86;

	// Starts the screen from the application context rather than an Activity, so
	// FLAG_ACTIVITY_NEW_TASK is required for startActivity to accept the intent.
	public static void start(boolean isSet) {
		ApplicationHolder.getApplication().startActivity(new Intent(ApplicationHolder.getApplication(), BindPhoneActivity.class)
				.putExtra(IS_SET, isSet)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	@Override
	protected void initData2(Bundle saved) {

		etPhone.setHint("请输入手机号");
		// Caps input at 11 characters whatever country code is chosen.
		etPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});

		// The extra defaults to false, so a launch without it keeps the default header.
		if (getIntent().getBooleanExtra(IS_SET, false)) {
			title.setVisibility(View.VISIBLE);
			tvTip.setVisibility(View.INVISIBLE);
			btnFinish.setVisibility(View.GONE);
			btnCancel.setVisibility(View.GONE);
		}

		// Both the focus listener and the text watcher call ViewUtils.setVisibilityIfFilled, so
		// the clear button is rechecked on every focus change and every edit.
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
	}

	@OnClick({R.id.btn_finish, R.id.btn_cancel, R.id.btn_country_code, R.id.btn_clear_phone, R.id.btn_get_code, R.id.btn_confirm})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			// Cancel and finish fall through to the same finish() call.
			case R.id.btn_cancel:
			case R.id.btn_finish:
				finish();
				break;
			case R.id.btn_country_code:
				// Opens the country picker with request code 1 and updates the field and label
				// only when the result reports success. For example, code 1 shows "+ 01" and 86
				// shows "+ 86".
				ActivityResultManager.attach(this)
						.launchForResult(SelectCountryCodeActivity.class, 1, new ResultCallback() {
							@Override
							public void onActivityResult(ResultInfo resultInfo) {
								if (resultInfo.success) {
									countryCode = resultInfo.data.getIntExtra("code", -1);
									btnCountryCode.setText(new StringBuilder().append("+ ").append(countryCode < 10 ? "0" + countryCode : countryCode).toString());
								}
							}
						});
				// Applies the slide transition right after the picker launch.
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				break;
			case R.id.btn_clear_phone:
				btnClearPhone.setVisibility(View.INVISIBLE);
				// Clearing the text fires the TextWatcher, which rechecks the clear button's
				// visibility.
				etPhone.setText(null);
				break;
			case R.id.btn_confirm:
				// Sends the raw field text without local checks, so validation is left to the
				// presenter.
				presenter.loginWithCode(countryCode, etPhone.getText().toString(), etCode.getText().toString());
				break;
			case R.id.btn_get_code:

				// Only emptiness is checked here, because the length filter already bounds the
				// number at 11 characters.
				if (etPhone.length() == 0) {
					showToast("请输入手机号码");
					return;
				}

				presenter.sendCode(countryCode, etPhone.getText().toString());
				break;
		}
	}

	@Override
	public void onCodeSent() {
		// interval emits 0, 1, 2 and so on every second, and take(61) stops after tick 60. The
		// label runs from "60s" down to "0s", then the completion action restores the text and
		// re-enables the button. doOnSubscribe disables the button before the first tick, so it
		// cannot be tapped twice.
		Observable.interval(0, 1, TimeUnit.SECONDS)
				.take(61)
				.compose(new IoToMainTransformer<Long>())
				.compose(this.<Long>bindToDestroy())
				.doOnSubscribe(new Consumer<Disposable>() {
					@Override
					public void accept(Disposable disposable) {
						btnGetCode.setEnabled(false);
					}
				})
				.subscribe(new Consumer<Long>() {
					@Override
					public void accept(Long tick) {
						// Tick 0 shows "60s" and tick 60 shows "0s".
						btnGetCode.setText(String.valueOf(60 - tick) + "s");
						btnGetCode.setEnabled(false);
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) {

					}
				}, new Action() {
					@Override
					public void run() {
						btnGetCode.setText(R.string.get_phone_code);
						btnGetCode.setEnabled(true);
					}
				});
	}

	@Override
	public void onLoginSuccess() {
		CommonDialog dialog = CommonDialog.newBuilder(this)
				.setIconRes(R.drawable.icon_dialog_image_hook)
				.setTitle("绑定手机成功")
				.setSubTitle("您可以通过手机号快速登录心理芝士")
				.build();
		// The screen closes only once the success dialog is dismissed, not when it appears.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				finish();
			}
		});
		dialog.show();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_bind_phone;
	}
}
