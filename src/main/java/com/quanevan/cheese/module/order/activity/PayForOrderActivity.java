/*
 * Payment screen for an order. start posts the PayForOrder parameters as a "pay_for_order" event;
 * onEventReceived picks them up, asks the presenter to submit the pay request, adds the order's
 * own view, and then loads the account balance. When the order id is not -1 the view is prepared
 * asynchronously, and otherwise it is built directly. The user picks WeChat (payType 0) or Alipay
 * (1) and can switch a balance deduction on or off; updateConfirmButton enables confirm only once
 * the balance has loaded, the protocol flag is set, and a method or the balance switch is chosen.
 * Confirm passes payType and the deduction to the presenter. WeChat results arrive as
 * "wechat_pay_result" events and lead either to the success screen plus an order_status_change
 * event, or back to the order detail page.
 */
package com.quanevan.cheese.module.order.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.kyleduo.switchbutton.SwitchButton;
import com.quanevan.cheese.R;
import com.quanevan.cheese.base.Callback2;
import com.quanevan.cheese.base.MVPActivity;
import com.quanevan.cheese.event.Event;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.event.model.OrderStatusChange;
import com.quanevan.cheese.module.bean.WeChatPayBean;
import com.quanevan.cheese.module.order.contract.PayContract;
import com.quanevan.cheese.module.order.pay.PayForOrder;
import com.quanevan.cheese.module.order.presenter.PayOrderPresenter;
import com.quanevan.cheese.utils.ActivityUtils;
import com.quanevan.cheese.utils.PriceSpanBuilder;
import com.quanevan.cheese.utils.TimeFormatUtils;
import com.quanevan.cheese.view.PFMTextView;
import com.quanevan.cheese.view.tui.TUIImageView;
import com.quanevan.cheese.view.tui.TUITextView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

@SuppressLint("NonConstantResourceId")
public class PayForOrderActivity extends MVPActivity<PayOrderPresenter> implements PayContract.PayView, PayForOrder.PayReadyListener {

    public static void start(Activity activity, @NonNull PayForOrder payParams) {
        // The parameters travel as an event rather than an intent extra; they reach this screen
        // through the "pay_for_order" case of onEventReceived.
        EventPoster.postStickyWithBody("pay_for_order", payParams);
        ActivityUtils.startActivity2(activity, PayForOrderActivity.class, true);
    }

    @BindView(R.id.parent_layout)
    LinearLayout parentLayout;
    @BindView(R.id.tv_balance)
    TUITextView tvBalance;

    @BindView(R.id.tv_wechat)
    TUITextView tvWechat;
    @BindView(R.id.tv_alipay)
    TUITextView tvAlipay;
    @BindView(R.id.tv_order_price)
    PFMTextView tvOrderPrice;

    @BindView(R.id.img_alipay)
    TUIImageView imgAlipay;
    @BindView(R.id.img_weChat)
    TUIImageView imgWeChat;
    @BindView(R.id.btn_confirm)
    TUITextView btnConfirm;

    @BindView(R.id.switchview_balance)
    SwitchButton switchBalance;

    @BindView(R.id.tv_deduction_money)
    TextView tvDeductionMoney;

    /**
     * 0 means WeChat and 1 means Alipay, matching the cases in onViewClicked.
     */
    private int payType = 0;

    /**
     * balance is the loaded account balance. deduction is the amount sent with submitPayment: it
     * is set to balance on load and when the switch turns on, and to 0 when the switch turns off.
     */
    private double balance = 0, deduction = 0;

    /**
     * Until this is true, updateConfirmButton keeps confirm disabled.
     */
    private boolean balanceLoaded = false;

    /**
     * Flipped by the protocol open and close events.
     */
    private boolean protocolAgreed = true;
    private PayForOrder<?> payParams;
    /**
     * Subscription to prepareOrder, kept so onDestroy can cancel it.
     */
    private Disposable prepareDisposable;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_for_order;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        tvBalance.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/pf_m_c_black2.ttf"));
        tvAlipay.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/pf_m_c_black2.ttf"));
        tvWechat.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/pf_m_c_black2.ttf"));

        // Example with pay amount 100. A balance of 30 gives a deduction of 30 and
        // showDeduction(0), so 30 is shown as deducted and the price is 70. A balance of 150 gives
        // showDeduction(50), so 100 is shown as deducted and the price is 0.00.
        switchBalance.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                buttonView.setChecked(true);
                deduction = balance;
                updateConfirmButton();
                if (payParams.getPayAmount() >= balance) {
                    showDeduction(0);
                    // The difference is turned into a string with String.valueOf and parsed back
                    // in setOrderPrice, so no rounding happens here.
                    setOrderPrice(String.valueOf(payParams.getPayAmount() - balance));
                } else {
                    showDeduction(balance - payParams.getPayAmount());
                    setOrderPrice("0.00");
                }

            } else {
                buttonView.setChecked(false);
                deduction = 0;
                updateConfirmButton();
                // With deduction now 0, showDeduction hides the text, so the value passed in is
                // never shown.
                showDeduction(balance);
                setOrderPrice(String.valueOf(payParams.getPayAmount()));
            }
        });

    }

    @SuppressLint("SetTextI18n")
    private void showDeduction(double v) {
        // v is the part of the balance left unused, so deduction minus v is the amount actually
        // taken from the balance.
        tvDeductionMoney.setText("余额已扣除￥" + TimeFormatUtils.formatTwoDecimal(deduction - v));
        // Hidden whenever deduction is zero, which is the case after the switch is turned off.
        tvDeductionMoney.setVisibility(deduction != 0 ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.btn_confirm, R.id.img_weChat, R.id.img_alipay, R.id.btn_pay_wechat, R.id.btn_pay_alipay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                if (payParams == null) return;
                // Confirm is disabled straight after submitting so repeat taps send nothing.
                // onPaySuccess or showPayPage turns it back on.
                presenter.submitPayment(payType, deduction, switchBalance.isChecked());
                btnConfirm.setEnabled(false);
                break;
            // The row and its icon lead to the same selection, so either tap selects WeChat.
            case R.id.btn_pay_wechat:
            case R.id.img_weChat:
                imgWeChat.setSelected(true);
                imgAlipay.setSelected(false);
                payType = 0;
                updateConfirmButton();
                break;
            case R.id.img_alipay:
            case R.id.btn_pay_alipay:
                imgWeChat.setSelected(false);
                imgAlipay.setSelected(true);
                payType = 1;
                updateConfirmButton();
                break;
        }
    }

    private void updateConfirmButton() {
        // Example: with the balance loaded and the protocol agreed, confirm is enabled if either
        // payment icon is selected, or, with neither selected, if the balance switch is on.
        if (protocolAgreed && balanceLoaded) {
            if (imgAlipay.isSelected() || imgWeChat.isSelected()) {
                btnConfirm.setEnabled(true);
            } else if (switchBalance.isChecked()) {
                btnConfirm.setEnabled(true);
            } else {
                btnConfirm.setEnabled(false);
            }
        } else {
            btnConfirm.setEnabled(false);
        }
    }

    @Override
    public void onEventReceived(Event<?> event) {

        switch (event.tag) {
            case "wechat_pay_result":
                if (payParams == null) return;
                // The body is cast without a check. The tag comparison keeps this screen from
                // reacting to WeChat results that belong to other flows.
                WeChatPayBean data = (WeChatPayBean) event.body;
                if (data.getTag().equals("wechat_pay_tag_pay_order")) {
                    if (data.isSuccess()) {
                        onPayStart();
                    } else {
                        // On failure, showPayPage receives the parameters' order id, opens the
                        // detail page for type-2 orders, and finishes.
                        showPayPage(payParams.getOrderId());
                    }
                }
                break;
            case "pay_for_order":
                payParams = (PayForOrder) event.body;
                // Registering as the ready callback lets the parameters call onPayReady, which
                // shows the formatted pay amount.
                payParams.setReadyCallback(this);
                presenter.submitPayRequest(payParams);
                // Any order id other than -1 takes the asynchronous prepareOrder path; -1 builds
                // the pay view directly.
                if (payParams.getOrderId() != -1) {
                    payParams.prepareOrder(this, parentLayout).subscribe(new Observer<View>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            prepareDisposable = d;
                        }

                        @Override
                        public void onNext(View o) {
                            // Inserted at index 0 so the order's view sits above the layout's
                            // existing children.
                            if (o != null)
                                parentLayout.addView(o, 0);
                            // The balance is requested only after the prepared view arrives, so
                            // confirm cannot be enabled before preparation emits.
                            presenter.loadBalance(new Callback2<Double>() {
                                @Override
                                public void call(Double balance) {
                                    onBalanceLoaded(balance);
                                }
                            });
                        }

                        @Override
                        public void onError(Throwable e) {
                            // After an error onBalanceLoaded never runs, so balanceLoaded stays
                            // false and updateConfirmButton never enables confirm.
                            showMessage(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                } else {
                    View view = payParams.createPayView(parentLayout);
                    if (view != null)
                        parentLayout.addView(view, 0);
                    presenter.loadBalance(new Callback2<Double>() {
                        @Override
                        public void call(Double balance) {
                            onBalanceLoaded(balance);
                        }
                    });
                }

                break;
            case "order_pay_consult_protocol_open":
                protocolAgreed = true;
                updateConfirmButton();
                break;
            case "order_pay_consult_protocol_close":
                protocolAgreed = false;
                updateConfirmButton();
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    private void onBalanceLoaded(double balance) {
        balanceLoaded = true;
        PayForOrderActivity.this.balance = balance;
        // deduction becomes the full balance here whatever the switch position, until the switch
        // listener next changes it.
        deduction = balance;
        // Confirm is enabled from payParams.isAgreed() directly, not through updateConfirmButton.
        if (payParams.isAgreed()) {
            btnConfirm.setEnabled(true);
        } else {
            btnConfirm.setEnabled(false);
        }

        tvBalance.setText("账户余额（剩余：¥" + TimeFormatUtils.formatTwoDecimal(balance) + "）");
        // WeChat is selected by default once the balance is known.
        imgWeChat.setSelected(true);
        imgAlipay.setSelected(false);
        PayForOrderActivity.this.payType = 0;
    }

    @Override
    public void onPayReady() {
        setOrderPrice(TimeFormatUtils.formatTwoDecimal(payParams.getPayAmount()));
    }

    private void setOrderPrice(String price) {
        // price must parse as a double, or parseDouble throws NumberFormatException.
        tvOrderPrice.setText(PriceSpanBuilder.buildLabeledPriceSpan("", Double.parseDouble(price)).build());
    }

    @Override
    public void onPayStart() {
        if (payParams == null) return;
        // Opens the success screen, posts a status change to 2 for this order, and closes the
        // payment screen.
        PayForOrderSuccessActivity.launch(this, payParams);
        OrderStatusChange event = new OrderStatusChange();
        event.setOrderId(payParams.getOrderId());
        event.setOrderType(payParams.getOrderType());
        event.setToStatus(2);
        EventPoster.postWithBody("order_status_change", event);
        finish();
    }

    @Override
    public void onPaySuccess() {
        // Only re-enables confirm after it was disabled on submit.
        btnConfirm.setEnabled(true);
    }

    @Override
    public void showPayPage(long orderId) {
        btnConfirm.setEnabled(true);
        if (payParams == null) {
            return;
        }
        // Only type-2 orders open the mentor service detail page; an orderId of 0 falls back to
        // the parameters' own id. Every type finishes this screen.
        if (payParams.getOrderType() == 2) {
            if (orderId != 0) {
                MentorServiceOrderDetailActivity.start(this, String.valueOf(orderId));
            } else {
                MentorServiceOrderDetailActivity.start(this, String.valueOf(payParams.getOrderId()));
            }
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Disposing stops the prepareOrder callbacks from touching views after the activity is
        // destroyed.
        if (prepareDisposable != null && !prepareDisposable.isDisposed()) {
            prepareDisposable.dispose();
        }
        super.onDestroy();
    }
}
