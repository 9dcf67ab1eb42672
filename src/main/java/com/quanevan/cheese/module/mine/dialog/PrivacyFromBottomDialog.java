/*
 * A bottom-anchored, full-width dialog with two choices, online and offline, and a cancel button.
 * initView sizes and anchors the window; each tap on a choice calls the matching listener method
 * and then dismisses the dialog. setListener must be called before either choice is tapped, and
 * only the first listener given is kept.
 */
package com.quanevan.cheese.module.mine.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import butterknife.OnClick;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseDialog;
import com.quanevan.cheese.utils.ScreenUtils;

/**
 * 隐私模式从底部弹出
 */
@SuppressLint("NonConstantResourceId")
public class PrivacyFromBottomDialog extends BaseDialog {

    private PrivacyModeListener listener;

    public PrivacyFromBottomDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_privacy_from_bottom;
    }

    @Override
    protected void initView() {
        getWindow().getAttributes().width = ScreenUtils.getSystemWidth();
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomDialog);
    }

    @OnClick({R.id.fl_online, R.id.fl_offline, R.id.btn_cancel})
    void onClick(View view){
        // The listener is called before dismiss, so it runs while the dialog is still showing.
        switch (view.getId()) {
            case R.id.fl_online:
                listener.onOnlineSelected();
                dismiss();
                break;
            case R.id.fl_offline:
                listener.onOfflineSelected();
                dismiss();
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }

    public void setListener(PrivacyModeListener listener) {
        // Later calls are ignored once a listener is stored, so the first caller's listener stays
        // in place for this dialog's lifetime.
        if(this.listener == null){
            this.listener = listener;
        }
    }

    public interface PrivacyModeListener {
        void onOnlineSelected();
        void onOfflineSelected();
    }
}
