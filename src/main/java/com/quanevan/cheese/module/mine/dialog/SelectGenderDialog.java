/*
 * Bottom sheet for choosing a gender. initView makes the window the full screen width, anchors it
 * to the bottom and applies the BottomDialog animation. Tapping man or women closes the sheet and
 * reports true or false to GenderListener, and cancel only closes it.
 */
package com.quanevan.cheese.module.mine.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import butterknife.OnClick;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseDialog;
import com.quanevan.cheese.utils.ScreenUtils;

public class SelectGenderDialog extends BaseDialog {

    private GenderListener listener;

    public SelectGenderDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_select_gender;
    }

    @Override
    protected void initView() {
        getWindow().getAttributes().width = ScreenUtils.getSystemWidth();
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomDialog);
    }

    @OnClick({R.id.btn_man, R.id.btn_women, R.id.btn_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_man:
                dismiss();
                // true is sent for btn_man and false for btn_women; dismiss comes first, and
                // without a listener the tap only closes the sheet.
                if (listener != null) listener.onGenderSelected(true);
                break;
            case R.id.btn_women:
                dismiss();
                if (listener != null) listener.onGenderSelected(false);
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }

    public void setListener(GenderListener listener) {
        // Overwrites any previous listener.
        this.listener = listener;
    }


    public interface GenderListener {
        void onGenderSelected(boolean isMale);
    }
}
