/*
 * Bottom sheet for choosing a recharge payment method. initView stretches the window to the screen
 * width, pins it to the bottom and applies the BottomDialog animation. A tap on WeChat or Alipay
 * closes the dialog and then reports the choice through PayWayListener, while cancel just closes
 * it.
 */
package com.quanevan.cheese.module.mine.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import butterknife.OnClick;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseDialog;
import com.quanevan.cheese.utils.ScreenUtils;

public class RechargePayWayDialog extends BaseDialog {

    private PayWayListener listener;

    public RechargePayWayDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_recharge_payway;
    }

    @Override
    protected void initView() {
        getWindow().getAttributes().width = ScreenUtils.getSystemWidth();
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomDialog);

    }

    @OnClick({R.id.btn_pay_wechat, R.id.btn_pay_alipay, R.id.btn_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_pay_wechat:
                // Dismissing first means the callback runs after the sheet is closed; with no
                // listener set, the tap only closes the dialog.
                dismiss();
                if (listener != null) listener.onWechatPay();
                break;
            case R.id.btn_pay_alipay:
                dismiss();
                if (listener != null) listener.onAlipayPay();
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }

    public void setListener(PayWayListener listener) {
        // Replaces any earlier listener; null is allowed and turns the pay buttons into plain
        // close actions.
        this.listener = listener;
    }

    public interface PayWayListener {
        void onWechatPay();

        void onAlipayPay();
    }
}
