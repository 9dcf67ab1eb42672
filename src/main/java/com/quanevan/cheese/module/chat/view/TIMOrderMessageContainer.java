/*
 * Renders a chat bubble for a consultation payment request, then refreshes it from the server.
 * setData inflates the order layout into this view and fills in the payer line, the amount and the
 * service/duration text from the message. It then calls loadConsultationStatus, which looks up the
 * consultation order by id. On success it sets the pay button's text and selected state and
 * overwrites the amount with the server's price. The two static helpers supply the service-type
 * text that starts the duration line.
 */
package com.quanevan.cheese.module.chat.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.network.CompatResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.quanevan.cheese.module.chat.bean.TIMOrderComment;
import com.quanevan.cheese.module.order.bean.MentorServiceOrderDetailBean;
import com.quanevan.cheese.utils.PriceSpanBuilder;
import com.quanevan.cheese.view.tui.TUITextView;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("SetTextI18n")
public class TIMOrderMessageContainer extends LinearLayout {

    private TIMOrderComment comment;

    public TIMOrderMessageContainer(Context context) {
        this(context, null);
    }

    public TIMOrderMessageContainer(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TIMOrderMessageContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(TIMOrderComment comment) {
        // The first message passed in decides the content. While comment is non-null, later calls
        // only replace the field and do not rebind, so a reused view keeps the first message's
        // views.
        if (this.comment == null) {
            if (getChildCount() != 0) {
                // Clears old children before inflating, because inflate with this view as root
                // appends the layout instead of replacing it.
                removeAllViews();
            }

            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_chat_message_order_message, this);
            TextView tv_mode = view.findViewById(R.id.tv_mode);
            TextView tv_money = view.findViewById(R.id.tv_money);
            TextView tv_time = view.findViewById(R.id.tv_time);
            TUITextView tv_pay = view.findViewById(R.id.tv_pay);

            // Type 1 uses getServiceLabel and appends the consult count, and any other type uses
            // getServiceTitle without it. Time is divided by 60 as an int, so 150 gives 2. For
            // example, method 1, time 1800 and count 3 render the video label, then 30 minutes and
            // (3次).
            if (comment.getType() == 1) {

                tv_money.setText("您需支付" + PriceSpanBuilder.buildPriceText(comment.getActualPrice()) + "元");

                tv_time.setText(getServiceLabel(comment.getMethodId()) + comment.getTime() / 60 + "分钟 (" + comment.getConsultCount() + "次)");

                tv_mode.setText(comment.getMentorName() + "向您发起收款");
            } else {

                tv_money.setText("您需支付" + PriceSpanBuilder.buildPriceText(comment.getActualPrice()) + "元");

                tv_time.setText(getServiceTitle(comment.getMethodId()) + comment.getTime() / 60 + "分钟");

                tv_mode.setText(comment.getMentorName() + "向您发起收款");
            }

            // The amount set above is provisional, because a successful reply replaces it with the
            // order detail's actual price. The pay button keeps its layout state until that reply
            // arrives, and an error changes nothing.
            loadConsultationStatus(comment.getId(), tv_pay,tv_money);
        }

        this.comment = comment;
    }


    /**
     * Sends a one-entry map keyed consultationId, along with the app tokens, and composes the call
     * with IoToMainTransformer before subscribing. The callbacks write straight into the two views
     * passed in.
     */
    private void loadConsultationStatus(int consult_id, TUITextView tv_status,TextView tv_money) {
        Map<String, Object> orderDetailMap = new HashMap<>();
        orderDetailMap.put("consultationId", consult_id);
        RetrofitClient.getApi().getConsultOrderInfo(orderDetailMap, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .subscribe(new CompatResponseObserver() {
                    @Override
                    public void onSuccess(Object bean, String message) {
                        // The result is cast to MentorServiceOrderDetailBean, so any other type
                        // would throw ClassCastException here.
                        bindOrderDetail((MentorServiceOrderDetailBean) bean, message);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    public void bindOrderDetail(MentorServiceOrderDetailBean orderDetailBean, String message) {
                        // Status 0 shows the pay text with the button unselected. Every other
                        // status shows its own text with the button selected.
                        if (orderDetailBean.getStatus() == 0) {
                            tv_status.setText(getStatusText(orderDetailBean.getStatus()));
                            tv_status.setSelected(false);
                        } else {
                            tv_status.setText(getStatusText(orderDetailBean.getStatus()));
                            tv_status.setSelected(true);
                        }
                        tv_money.setText("您需支付" + PriceSpanBuilder.buildPriceText(orderDetailBean.getActualPrice()) + "元");
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    // Maps the order status code to the text on the pay button
    private String getStatusText(int status) {

        // Statuses 1 through 5 share one text and 6 has its own. Anything else, including negative
        // codes, falls through to the last text.
        if (status == 0) {
            return "支付";
        } else if (status == 1) {
            return "已支付";
        } else if (status == 2) {
            return "已支付";
        } else if (status == 3) {
            return "已支付";
        } else if (status == 4) {
            return "已支付";
        } else if (status == 5) {
            return "已支付";
        } else if (status == 6) {
            return "已关闭";
        } else {
            return "已退款";
        }
    }


    /**
     * Texts for method ids 1 to 5 end in a space so the duration can be appended directly, and
     * unknown ids get the default. Used for messages whose type is not 1.
     */
    public static String getServiceTitle(int type) {
        switch (type) {
            case 1:
                return "视频咨询 ";
            case 2:
                return "电话咨询 ";
            case 3:
                return "图文+语音条 ";
            case 4:
                return "语音咨询 ";
            case 5:
                return "倾诉 ";
            default:
                return "视频 ";
        }
    }

    /**
     * Uses the same ids as getServiceTitle but different texts for ids 3 and 4. Used only for type
     * 1 messages.
     */
    public static String getServiceLabel(int type) {
        switch (type) {
            case 1:
                return "视频咨询 ";
            case 2:
                return "电话咨询 ";
            case 3:
                return "文字咨询 ";
            case 4:
                return "通话咨询 ";
            case 5:
                return "倾诉 ";
            default:
                return "视频 ";
        }
    }
}
