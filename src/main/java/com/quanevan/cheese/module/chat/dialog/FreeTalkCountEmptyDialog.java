/*
 * Dialog shown when free talk count is used up, offering a close button and an order button. The
 * ViewBinding sends both taps to onClick. Close dismisses the dialog. Order only notifies the
 * Callback2 set through setCallback and leaves the dialog open, so the callback has to dismiss it
 * if needed.
 */
package com.quanevan.cheese.module.chat.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import butterknife.OnClick;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseDialog;

@SuppressLint("NonConstantResourceId")
public class FreeTalkCountEmptyDialog extends BaseDialog {
    public FreeTalkCountEmptyDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_free_talk_count_empty;
    }

    @OnClick({R.id.view_close, R.id.tv_order})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_close:
                dismiss();
                break;
            case R.id.tv_order:
                if (callback != null) callback.onOrder();
                break;
        }
    }

    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    private Callback2 callback;

    public interface Callback2 {
        void onOrder();
    }
}
