/*
 * Shows a bottom-sheet payment chooser where the user picks WeChat or Alipay, toggles use of the
 * account balance, and confirms. setPrices stores the amounts, and initView renders them and may
 * preselect a method. The click and switch handlers keep payType, balanceToUse and the confirm
 * button's enabled state in step. On confirm, payType becomes balance-only whenever the balance in
 * use covers the total. The result goes to OnPayTypeListener without dismissing the dialog.
 */
package com.quanevan.cheese.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseDialog;
import com.quanevan.cheese.utils.ScreenUtils;
import com.quanevan.cheese.utils.SpanBuilder;
import com.quanevan.cheese.utils.TimeFormatUtils;
import com.quanevan.cheese.view.SwitchView;
import com.quanevan.cheese.view.tui.TUIImageView;
import com.quanevan.cheese.view.tui.TUITextView;

@SuppressLint({"NonConstantResourceId", "SetTextI18n"})
public class PayDialog extends BaseDialog {

    @BindView(R.id.img_weChat)
    TUIImageView imgWeChat;
    @BindView(R.id.img_alipay)
    TUIImageView imgAlipay;
    @BindView(R.id.tv_balance)
    TUITextView tvBalance;
    @BindView(R.id.switchview_balance)
    SwitchView switchviewBalance;
    @BindView(R.id.total_price)
    AppCompatTextView totalPrice;
    @BindView(R.id.btn_confirm)
    TUITextView btnConfirm;
    // 0: WeChat, 1: Alipay, 2: balance only
    private int payType = 2;

    // balanceToUse mirrors the balance switch: the full balance when the switch is on, 0 when it
    // is off.
    private double totalAmount = 0D;
    private double balance = 0D;
    private double balanceToUse = 0D;

    public PayDialog(Context context) {
        super(context);
    }

    // initView reads these amounts, so this must be called before the views are initialized.
    // balanceToUse starts at the full balance, matching the switch being opened for a positive
    // balance.
    public void setPrices(double totalPrice, double balance) {
        this.totalAmount = totalPrice;
        this.balance = balance;
        this.balanceToUse = balance;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_pay;
    }

    @Override
    protected void initView() {
        getWindow().getAttributes().width = ScreenUtils.getSystemWidth();
        // Full-width window pinned to the bottom, with window animations taken from the
        // BottomDialog style.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomDialog);

        tvBalance.setText("账户余额（¥" + TimeFormatUtils.formatTwoDecimal(balance) + "）");
        totalPrice.setText(SpanBuilder
                .create("总价 ")
                .append("¥" + TimeFormatUtils.formatTwoDecimal(totalAmount))
                .setForegroundColorRes(R.color.baseColor)
                .setFontSize(18, true)
                .build());

        // WeChat is preselected only when the balance cannot cover the total. Example: total 50
        // with balance 30 selects WeChat and sets payType 0, while total 20 with balance 30 leaves
        // both unselected and payType at 2.
        if (this.totalAmount > balance) {
            imgWeChat.setSelected(true);
            imgAlipay.setSelected(false);
            payType = 0;
        }

        if (balance > 0) {
            // 余额大于0的情况,默认开启
            switchviewBalance.setOpenedAnimated(true);
        }

        // The listener moves the switch itself with setOpenedAnimated, then updates balanceToUse
        // and recomputes the confirm button.
        switchviewBalance.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void onOpening(SwitchView switchView) {
                //开启动画
                switchView.setOpenedAnimated(true);
                balanceToUse = balance;
                updateConfirmState();
            }

            @Override
            public void onClosing(SwitchView switchView) {
                switchView.setOpenedAnimated(false);
                balanceToUse = 0D;
                updateConfirmState();
            }
        });
    }

    // Confirm is enabled when either payment method is selected or the balance switch is on, and
    // disabled only when all three are off.
    private void updateConfirmState() {
        if (imgAlipay.isSelected() || imgWeChat.isSelected()) {
            btnConfirm.setEnabled(true);
        } else if (switchviewBalance.isOpened()) {
            btnConfirm.setEnabled(true);
        } else {
            btnConfirm.setEnabled(false);
        }
    }

    @OnClick({R.id.img_weChat, R.id.img_alipay, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Tapping the selected method deselects it and falls back to balance-only payType 2.
            // Tapping an unselected method selects it and clears the other, so at most one method
            // is ever selected.
            case R.id.img_weChat: {
                if (imgWeChat.isSelected()) {
                    imgWeChat.setSelected(false);
                    payType = 2;
                } else {
                    imgWeChat.setSelected(true);
                    imgAlipay.setSelected(false);
                    payType = 0;
                }
                updateConfirmState();
            }
            break;
            case R.id.img_alipay: {
                if (imgAlipay.isSelected()) {
                    imgAlipay.setSelected(false);
                    payType = 2;
                } else {
                    imgWeChat.setSelected(false);
                    imgAlipay.setSelected(true);
                    payType = 1;
                }
                updateConfirmState();
            }
            break;
            case R.id.btn_confirm: {
                // When the balance covers the total, any selected method is overridden. Example:
                // total 20 and balanceToUse 30 with WeChat selected sends 2. With the switch off,
                // balanceToUse is 0, so WeChat's 0 is sent.
                if (totalAmount <= balanceToUse) {
                    payType = 2;
                }
                // The dialog stays open after confirming, and nothing happens when no listener is
                // set.
                if (null != listener) {
                    listener.onPayConfirm(payType);
                }
            }
            break;
default:break;
        }
    }

    private OnPayTypeListener listener;

    public void setListener(OnPayTypeListener listener) {
        this.listener = listener;
    }

    public interface OnPayTypeListener {
        void onPayConfirm(int payType);
    }

}
