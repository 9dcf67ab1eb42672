/*
 * Bottom-anchored tip dialog with its own enter and exit animation and no dimming of the screen
 * behind it.
 */
package com.quanevan.cheese.module.chat.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseDialog;

public class ReminderTipDialog extends BaseDialog {
    public ReminderTipDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // A dim amount of 0 leaves the screen behind the dialog undimmed; setAttributes is called
        // next so the change takes effect.
        lp.dimAmount = 0;
        getWindow().setAttributes(lp);
        getWindow().setWindowAnimations(R.style.BottomDialog1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_reminded_tip;
    }
}
