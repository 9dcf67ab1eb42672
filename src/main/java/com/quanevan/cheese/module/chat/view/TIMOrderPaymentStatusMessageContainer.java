/*
 * Shows a chat bubble confirming a completed payment and links it to the order detail screen.
 * setData inflates the layout once and writes the paid line, adding the mentor name when there is
 * one. It then formats the paid price and wires the search view to openOrderDetail, which opens
 * the order detail activity with the message id.
 */
package com.quanevan.cheese.module.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.chat.bean.TIMOrderPayment;
import com.quanevan.cheese.module.order.activity.MentorServiceOrderDetailActivity;
import com.quanevan.cheese.utils.PriceSpanBuilder;
import com.quanevan.cheese.utils.SpanBuilder;
import com.quanevan.cheese.utils.ViewUtils;

public class TIMOrderPaymentStatusMessageContainer extends LinearLayout {

    /**
     * Non-null after the first setData. Later calls only replace it, and the bound texts and the
     * click lambda keep the first payment's values.
     */
    private TIMOrderPayment payment;

    public TIMOrderPaymentStatusMessageContainer(Context context) {
        this(context, null);
    }

    public TIMOrderPaymentStatusMessageContainer(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TIMOrderPaymentStatusMessageContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(TIMOrderPayment payment, boolean isSelf) {
        if (this.payment == null) {
            if (getChildCount() != 0) {
                removeAllViews();
            }

            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_chat_message_order_payment_status_message, this);
            TextView tv_name = view.findViewById(R.id.tv_name);

            if (payment.getMentorName() != null) {
                tv_name.setText(SpanBuilder.of("您已支付").append(payment.getMentorName()).build());
            } else {
                tv_name.setText("您已支付");
            }

            TextView tv_price = view.findViewById(R.id.tv_price);
            // getPaidPrice is a string parsed with Double.parseDouble, so null or non-numeric text
            // throws here, before the click handler is set.
            tv_price.setText(SpanBuilder.of("¥" + PriceSpanBuilder.buildPriceText(Double.parseDouble(payment.getPaidPrice())).toString() + "元,").build());
            view.findViewById(R.id.tv_search).setOnClickListener(view1 -> openOrderDetail(payment, view1));
        }

        this.payment = payment;
    }

    private void openOrderDetail(TIMOrderPayment model, View view) {
        // An id of 0 is treated as having no order, so the click does nothing.
        if (model.getId() != 0L) {
            MentorServiceOrderDetailActivity.start(ViewUtils.activityFromContext(getContext()), String.valueOf(model.getId()));
        }
    }
}
