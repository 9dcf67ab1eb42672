/*
 * Shows a full-width sheet pinned to the bottom of the screen with three preference buttons and a
 * cancel button. A preference tap dismisses the dialog and then passes its code to SexListener if
 * one is set, while cancel only dismisses. PourSexDialog_ViewBinding wires all four buttons to
 * onViewClicked.
 */
package com.quanevan.cheese.module.pour.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import butterknife.OnClick;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseDialog;
import com.quanevan.cheese.utils.ScreenUtils;

@SuppressLint("NonConstantResourceId")
public class PourSexDialog extends BaseDialog {

    public PourSexDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        // Stretches the window to the width ScreenUtils reports, then anchors it to the bottom
        // with the BottomDialog animation style.
        getWindow().getAttributes().width = ScreenUtils.getSystemWidth();
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_pour_sex;
    }

    @OnClick({R.id.btn_unlimited, R.id.btn_man, R.id.btn_women, R.id.btn_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_unlimited:
                // Dismiss runs before the callback, so the dialog is already dismissed when the
                // listener runs.
                dismiss();
                if (null != listener) {
                    listener.onSexSelected(0);
                }
                break;
            case R.id.btn_man:
                dismiss();
                if (null != listener) {
                    listener.onSexSelected(1);
                }
                break;
            case R.id.btn_women:
                dismiss();
                if (null != listener) {
                    listener.onSexSelected(2);
                }
                break;
            // Cancel reports nothing to the listener.
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }

    private SexListener listener;

    /**
     * Unlike the other dialogs here, each call replaces the listener, and passing null removes it.
     */
    public void setListener(SexListener listener) {
        this.listener = listener;
    }

    public interface SexListener {
        /**
         * @param sex 0:不限 1 男士 2女士
         */
        void onSexSelected(int sex);
    }
}
