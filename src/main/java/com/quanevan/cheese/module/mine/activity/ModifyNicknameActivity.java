/*
 * Lets the user edit a nickname and returns it to the activity that started this screen. The
 * starting text comes in the DATA extra. On confirm, the trimmed text goes back in the same DATA
 * extra with RESULT_OK. The back button only finishes, so no result is set. A text watcher hides
 * the clear button while the field is empty.
 */
package com.quanevan.cheese.module.mine.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseActivity;
import com.quanevan.cheese.chat.UnreadPrefs;
import com.quanevan.cheese.utils.EmptyUtils;
import com.quanevan.cheese.utils.ViewUtils;
import com.quanevan.cheese.view.FilterEditText;
import com.quanevan.cheese.widget.helper.ToastManager;

@SuppressLint("NonConstantResourceId")
public class ModifyNicknameActivity extends BaseActivity {
    /**
     * Intent extra key used for both the incoming current nickname and the returned new one.
     */
    public static final String DATA = "data";

    @BindView(R.id.btn_clear)
    AppCompatImageView btnClear;
    @BindView(R.id.et_content)
    FilterEditText etContent;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // INVISIBLE rather than GONE, so the button keeps its layout space while hidden.
                btnClear.setVisibility(EmptyUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Runs after the watcher is attached, so filling in the starting text can already update
        // the clear button.
        ViewUtils.setTextAndSelect(etContent, getIntent().getStringExtra(DATA));
    }

    @OnClick({R.id.btn_back, R.id.btn_clear, R.id.btn_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_clear:
                // Setting null empties the field, which fires the watcher and hides the clear
                // button.
                etContent.setText(null);
                break;
            case R.id.btn_complete:
                // Trimming happens first, so a field of only spaces counts as empty and
                // surrounding spaces never reach the result.
                String data = etContent.getText().toString().trim();
                if (EmptyUtils.isEmpty(data)) {
                    ToastManager.getInstance().showText("昵称不能为空");
                    return;
                }

                // The second check refuses the nickname when UnreadPrefs.isCounselorCodeValid
                // returns true for it together with the user's phone.
                if (UnreadPrefs.isCounselorCodeValid(data, App.user.getPhone())) {
                    ToastManager.getInstance().showText("昵称不规范，请重新输入");
                    return;
                }

                // The result is set only after both checks pass. The caller then reads the new
                // nickname from DATA.
                setResult(Activity.RESULT_OK, new Intent().putExtra(DATA, data));
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_nickname;
    }

}
