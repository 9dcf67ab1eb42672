/*
 * Shows a low-balance notice with one add-balance button. Tapping the button closes the dialog and
 * then notifies the OnAddBalanceListener, if one was set.
 */
package com.quanevan.cheese.module.pour.dialog;

import android.content.Context;

import butterknife.OnClick;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseDialog;

public class BalanceLessDialog extends BaseDialog {

    public OnAddBalanceListener listener;

    public BalanceLessDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_balance_less;
    }

    @Override
    protected void initView() {
    }

    @OnClick({R.id.tv_add})
    void onClicked() {
        // Dismiss runs before the callback, so the dialog has already closed by the time the
        // listener reacts.
        dismiss();
        if (listener != null) {
            listener.onAddBalance();
        }
    }

    /**
     * Only the first non-null listener is stored.
     */
    public void setListener(OnAddBalanceListener listener) {
        if (this.listener == null) {
            this.listener = listener;
        }
    }

    public interface OnAddBalanceListener {
        void onAddBalance();
    }
}
