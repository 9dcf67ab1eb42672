/*
 * Shows a centered two-button dialog from dialog_no_wifi_play. Cancel only dismisses it. Play
 * dismisses it and then calls the OnPlayListener given through setListener, if one is set.
 * initView sizes the window width from the screen width.
 */
package com.quanevan.cheese.module.course.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import butterknife.OnClick;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseDialog;
import com.quanevan.cheese.utils.DensityUtils;
import com.quanevan.cheese.utils.ScreenUtils;

public class NoWIFIPlayDialog extends BaseDialog {

    /**
     * This stays null until setListener is called, and passing null clears it again.
     */
    private OnPlayListener listener;

    public NoWIFIPlayDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_no_wifi_play;
    }

    @Override
    protected void initView() {
        // This leaves a 30dp margin on each side. For example, on a 1080px-wide screen where 30dp
        // is 90px, the width is 1080 - 180 = 900px.
        getWindow().getAttributes().width = ScreenUtils.getSystemWidth() - DensityUtils.dpToPx(30.0F) * 2;
        getWindow().setGravity(Gravity.CENTER);
    }

    @OnClick({R.id.btn_cancel, R.id.btn_play})
    public void onViewClicked(View view) {
        // Ids other than the two bound buttons match no case and do nothing.
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_play:
                // The dialog is dismissed before onPlay runs. With no listener set, play acts like
                // cancel.
                dismiss();
                if (null != listener) {
                    listener.onPlay();
                }
                break;
        }
    }

    @Override
    public void show() {
        super.show();
    }

    public void setListener(OnPlayListener listener) {
        this.listener = listener;
    }

    public interface OnPlayListener {
        void onPlay();
    }
}
