/*
 * Shows the screen after an order is paid. launch posts the PayForOrder as a sticky event and then
 * starts this activity, which picks the order up in onEventReceived. For a mentor service order
 * (type 2), it fetches the order detail, fills in the detail views, wires the chat button, and
 * sends a custom instant message with the payment data to the mentor's conversation. When that
 * send succeeds, it posts an event so a chat screen can show the message. Any other order type
 * hides both buttons and instead shows a view built by the order model inside the container.
 */
package com.quanevan.cheese.module.order.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseActivity;
import com.quanevan.cheese.chat.ChatHelper;
import com.quanevan.cheese.event.Event;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.module.chat.activity.FaceMentorChatActivity;
import com.quanevan.cheese.module.chat.bean.TIMOrderPayment;
import com.quanevan.cheese.module.chat.message.OrderPaymentItem;
import com.quanevan.cheese.module.order.OrderTypeHelper;
import com.quanevan.cheese.module.order.bean.MentorServiceOrderDetailBean;
import com.quanevan.cheese.module.order.pay.PayForOrder;
import com.quanevan.cheese.network.CompatResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.quanevan.cheese.utils.FollowMessages;
import com.quanevan.cheese.utils.SpanBuilder;
import com.quanevan.cheese.utils.SystemBarUtils;
import com.quanevan.cheese.utils.TimeFormatUtils;
import com.quanevan.cheese.view.PFMTextView;
import com.quanevan.cheese.widget.helper.ToastManager;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMSendCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付成功后的页面
 */
@SuppressLint("NonConstantResourceId")
public class PayForOrderSuccessActivity extends BaseActivity {

    /**
     * Holds the success view for orders that are not type 2; mentor orders leave it empty.
     */
    @BindView(R.id.fl_container)
    FrameLayout container;

    /**
     * The order goes over the sticky "pay_for_order_success" event, as PayForOrderActivity.start does.
     */
    public static void launch(Activity activity, @NonNull PayForOrder payForOrder) {
        // Posted before the activity starts and posted as sticky, so the order is still available
        // when the new screen handles events.
        EventPoster.postStickyWithBody("pay_for_order_success", payForOrder);
        activity.startActivity(new Intent(activity, PayForOrderSuccessActivity.class));
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_for_order_success;
    }

    @Override
    protected void initData2(Bundle bundle) {
        // A status bar alpha of 0 makes the bar fully transparent, and the light status bar
        // setting gives it dark icons to suit a light background.
        SystemBarUtils.setStatusBarAlpha(this, 0);
        SystemBarUtils.setLightStatusBar(this, true);
    }

    /**
     * A mentor service order (type 2) is fetched by its id; any other order shows its pay model's
     * success view in place of the mentor order's 订单详情 and 去沟通.
     */
    @Override
    public void onEventReceived(Event<?> event) {
        // The tag must match the string posted in launch; other events are ignored.
        if (event.tag.equals("pay_for_order_success")) {
            // The body is the PayForOrder posted by launch.
            PayForOrder<?> payForOrder = (PayForOrder<?>) event.body;
            if (payForOrder.getOrderType() == 2) {
                loadOrderDetail(payForOrder.getOrderId());
            } else {
                findViewById(R.id.btn_order_detail).setVisibility(View.GONE);
                findViewById(R.id.btn_talk).setVisibility(View.GONE);
                container.addView(payForOrder.createPaySuccessView(container));
            }
        }
    }

    private void loadOrderDetail(long orderId) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", App.TOKEN);
        // The order id is sent under the consultationId key, and the token goes both in the map
        // and as separate arguments.
        map.put("consultationId", (orderId));
        RetrofitClient.getApiService().getConsultOrderInfo(map, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .subscribe(new CompatResponseObserver() {
                    @Override
                    public void onSuccess(Object result, String msg) {
                        // The untyped result is cast to the mentor order detail bean before the
                        // views are filled.
                        showOrderDetail((MentorServiceOrderDetailBean) result, msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the user only sees a toast: the detail views keep their
                        // layout contents, 去沟通 gets no handler, and no payment message is sent.
                        Toast.makeText(PayForOrderSuccessActivity.this, "获取订单详情失败!", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish() {
                    }

                    public void showOrderDetail(MentorServiceOrderDetailBean detail, String msg) {
                        // A menu id of 0 is treated as having no menu item, so the whole name row
                        // is hidden instead of filled.
                        if (detail.getMenuId() != 0) {
                            TextView tvOrderName = findViewById(R.id.tv_order_name);
                            tvOrderName.setText(detail.getMenuTitle());
                        } else {
                            findViewById(R.id.ll_container).setVisibility(View.GONE);
                        }
                        TextView tvOrderNumber = findViewById(R.id.tv_order_number);
                        tvOrderNumber.setText(detail.getNumber());
                        TextView tvOrderService = findViewById(R.id.tv_order_style);
                        tvOrderService.setText(OrderTypeHelper.getMethodName(detail.getMethodId()));
                        PFMTextView tvOrderPrice = findViewById(R.id.tv_order_price);
                        // Shows a 14-size "¥" followed by the actual price as returned by
                        // formatTwoDecimal.
                        tvOrderPrice.setText(SpanBuilder.with("¥").setFontSize(14, true).
                                append(TimeFormatUtils.formatTwoDecimal(detail.getActualPrice())).create());
                        // This handler is attached only after a successful load.
                        findViewById(R.id.btn_talk).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The chat id is the md5 of the mentor user id, the same id
                                // sendPaymentMessage sends to, so both reach one conversation.
                                FaceMentorChatActivity.start(v.getContext(), ChatHelper.md5Id(detail.getMentorUserId()));
                            }
                        });
                        TIMOrderPayment payment = new TIMOrderPayment();
                        payment.setMentorId(detail.getMentorUserId());
                        payment.setMentorName(detail.getMentorNickname());
                        // The price is converted with plain string concatenation, not with the
                        // two-decimal formatting used for display.
                        payment.setPaidPrice(detail.getActualPrice() + "");
                        payment.setCmd(351);
                        // The payer's name comes from the logged-in user, App.user.
                        payment.setName(App.user.getNickname());
                        // The order id is stored twice, as a string order id and as a numeric id.
                        payment.setOrderId(String.valueOf(orderId));
                        payment.setId(orderId);
                        sendPaymentMessage(payment);
                    }
                });
        // Wired right away, not in onSuccess, so 订单详情 works even if the detail request fails.
        findViewById(R.id.btn_order_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MentorServiceOrderDetailActivity.start(PayForOrderSuccessActivity.this, String.valueOf(orderId));
            }
        });
    }

    private void sendPaymentMessage(TIMOrderPayment payment) {
        String chatId = ChatHelper.md5Id(payment.getMentorId());
        // The JSON is built once and used both as the message body and as the offline push
        // extension.
        String content = new Gson().toJson(payment);
        V2TIMMessage message = V2TIMManager.getMessageManager().createCustomMessage(content.getBytes());
        V2TIMOfflinePushInfo info = new V2TIMOfflinePushInfo();
        info.setIgnoreIOSBadge(true);
        info.setExt(content.getBytes());
        info.setDesc("订单支付成功");
        info.setIOSSound("call.caf");
        // The arguments are: receiver chatId, a null group (a one-to-one message), priority 1, and
        // false for online-only, so offline users get it through the push info.
        V2TIMManager.getMessageManager().sendMessage(message, chatId, null, 1, false, info, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onProgress(int i) {

            }

            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                // The event carries the sent message and the payment together, so a listening chat
                // screen can insert it with its order data.
                EventPoster.postWithBody("update_payment_order_status_chat", new OrderPaymentItem(message, payment));
            }

            @Override
            public void onError(int code, String s) {
                // The send error code and text are turned into a readable message by
                // FollowMessages.
                ToastManager.getInstance().showText(FollowMessages.toErrorMessage(code, s));
            }
        });
    }

    /**
     * The close image simply finishes the activity.
     */
    @OnClick(R.id.img_finish)
    void onClick() {
        finish();
    }
}
