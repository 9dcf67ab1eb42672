/*
 * Centred privacy dialog with cancel and confirm actions: cancel only closes it, while confirm
 * notifies the registered ConfirmListener and then closes it.
 */
package com.quanevan.cheese.module.mine.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import butterknife.OnClick;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseDialog;

@SuppressLint("NonConstantResourceId")
public class PrivacyFromCenterDialog extends BaseDialog {

    private ConfirmListener listener;

    public PrivacyFromCenterDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_privacy_from_center;
    }

    @Override
    protected void initView() {
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                // The listener is invoked before dismiss, so it runs while the dialog is still
                // showing.
                listener.onConfirm();
                dismiss();
                break;
        }
    }

    public void setListener(ConfirmListener listener) {
        // Only the first listener is kept; later calls are ignored while one is set, even if they
        // pass a different listener.
        if (this.listener == null) this.listener = listener;
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
