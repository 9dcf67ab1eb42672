/*
 * Confirmation dialog that carries an int type, set at construction, and passes it back from
 * either of two buttons.
 */
package com.quanevan.cheese.module.mine.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseDialog;

/**
 * Asks before leaving for a system switch (type 5: the auto-start settings). tv_1 cancels and
 * tv_2 goes on; both hand the type to the listener.
 */
@SuppressLint("NonConstantResourceId")
public class SwitchConfirmDialog extends BaseDialog {

    /**
     * Fixed for the dialog's life and handed unchanged to both callbacks.
     */
    private final int type;
    private SwitchConfirmClickListener listener;

    public SwitchConfirmDialog(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_switch_confirm;
    }

    public void setSwitchConfirmClickListener(SwitchConfirmClickListener listener) {
        this.listener = listener;
    }

    void onClick(View view) {
        // Without a listener any click just dismisses. With one, the dialog stays open and closing
        // it is left to the listener.
        if (listener == null) {
            dismiss();
            return;
        }
        if (view.getId() == R.id.tv_1) {
            listener.onCancelClick(type);
        } else if (view.getId() == R.id.tv_2) {
            listener.onCheckClick(type);
        }
    }

    public interface SwitchConfirmClickListener {
        void onCancelClick(int type);

        void onCheckClick(int type);
    }
}
