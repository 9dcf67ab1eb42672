/*
 * Full-width bottom sheet of share targets plus a report entry. Each button first dismisses the
 * dialog and then, if a listener is set, calls onShare with a numeric type or onReport. initView
 * sizes the window to the screen width, pins it to the bottom and applies the BottomDialog
 * animation.
 */
package com.quanevan.cheese.module.dynamic.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import butterknife.OnClick;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseDialog;
import com.quanevan.cheese.utils.ScreenUtils;

public class DynamicShareDialog extends BaseDialog {
    /**
     * May stay null; every button then only dismisses.
     */
    private OnShareListener listener;

    /**
     * shareType is 0 for btn_wechat, 1 for btn_wechatcircle, 2 for btn_qq and 3 for btn_sina.
     */
    public interface OnShareListener {
        void onReport();
        void onShare(int shareType);
    }

    public DynamicShareDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        getWindow().getAttributes().width = ScreenUtils.getSystemWidth();
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_dynamic_share;
    }

    @OnClick({R.id.btn_wechat, R.id.btn_wechatcircle, R.id.btn_qq, R.id.btn_sina, R.id.btn_report})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_wechat:
                // In every case the dialog is dismissed before the listener is called.
                dismiss();
                if (listener != null) {
                    listener.onShare(0);
                }
                break;
            case R.id.btn_wechatcircle:
                dismiss();
                if (listener != null) {
                    listener.onShare(1);
                }
                break;
            case R.id.btn_qq:
                dismiss();
                if (listener != null) {
                    listener.onShare(2);
                }
                break;
            case R.id.btn_sina:
                dismiss();
                if (listener != null) {
                    listener.onShare(3);
                }
                break;
            case R.id.btn_report:
                dismiss();
                if (listener != null) {
                    listener.onReport();
                }
                break;
            default:
                break;
        }
    }

    public void setListener(OnShareListener listener) {
        this.listener = listener;
    }

}
