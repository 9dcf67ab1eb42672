/*
 * Shows a centered confirmation dialog with a cancel button and a play button. Both buttons close
 * it. The play button also calls onPlayConfirmed when a listener has been set.
 */
package com.quanevan.cheese.module.media.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import butterknife.OnClick;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseDialog;
import com.quanevan.cheese.utils.DensityUtils;
import com.quanevan.cheese.utils.ScreenUtils;

/**
 * 无Wi-Fi环境播放Dialog
 */
public class NoWIFIPlayDialog extends BaseDialog {
    private NoWIFIPlayListener listener;

    public NoWIFIPlayDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_no_wifi_play;
    }

    @Override
    protected void initView() {
        // Leaves a 30dp margin on each side; for example, a 720px screen at 2x density gives 720 -
        // 60*2 = 600px.
        getWindow().getAttributes().width = ScreenUtils.getSystemWidth() - DensityUtils.dpToPx(30.0F)*2;
        getWindow().setGravity(Gravity.CENTER);
    }

    @OnClick({R.id.btn_cancel, R.id.btn_play})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_play:
                // Dismisses before the callback, so playback starts with the dialog already
                // closed.
                dismiss();
                if (listener != null) {
                    listener.onPlayConfirmed();
                }
                break;
        }
    }

    @Override
    public void show() {
        super.show();
    }

    public void setListener(NoWIFIPlayListener listener) {
        this.listener = listener;
    }

    public interface NoWIFIPlayListener {
        void onPlayConfirmed();
    }
}
