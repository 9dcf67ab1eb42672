/*
 * Shows a centered confirmation dialog with a cancel button and a download button. Both buttons
 * close it. The download button also calls onDownloadConfirmed when a listener has been set.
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
 * 无Wi-Fi环境下载Dialog
 */
public class NoWIFIDownloadDialog extends BaseDialog {
    private NoWIFIDownloadListener listener;

    public NoWIFIDownloadDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_no_wifi_download;
    }

    @Override
    protected void initView() {
        // Leaves a 30dp margin on each side; for example, a 1080px screen at 3x density gives 1080
        // - 90*2 = 900px.
        getWindow().getAttributes().width = ScreenUtils.getSystemWidth() - DensityUtils.dpToPx(30.0F)*2;
        getWindow().setGravity(Gravity.CENTER);
    }

    @OnClick({R.id.btn_cancel, R.id.btn_download})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_download:
                // Dismisses before the callback, so the download starts with the dialog already
                // closed.
                dismiss();
                if (listener != null) {
                    listener.onDownloadConfirmed();
                }
                break;
        }
    }

    @Override
    public void show() {
        super.show();
    }

    public void setListener(NoWIFIDownloadListener listener) {
        this.listener = listener;
    }

    public interface NoWIFIDownloadListener {
        void onDownloadConfirmed();
    }
}
