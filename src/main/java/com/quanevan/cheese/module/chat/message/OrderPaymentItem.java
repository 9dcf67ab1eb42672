/*
 * Shows a payment status card across the row in the shared only_bubble slot instead of a sender
 * bubble. bindBubble fills a TIMOrderPaymentStatusMessageContainer, makes only_bubble visible and
 * hides both the self and else layouts, which is the reverse of what the bubble-based items do.
 */
package com.quanevan.cheese.module.chat.message;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.chat.bean.TIMOrderPayment;
import com.quanevan.cheese.module.chat.view.OnlyBubbleLayout;
import com.quanevan.cheese.module.chat.view.TIMOrderPaymentStatusMessageContainer;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.tencent.imsdk.v2.V2TIMMessage;

public class OrderPaymentItem extends BaseMessageItem {

    private final TIMOrderPayment paymentBean;

    public OrderPaymentItem(V2TIMMessage message, TIMOrderPayment paymentBean) {
        super(message);
        this.paymentBean = paymentBean;
    }

    @Override
    public void bindBubble(final BaseViewHolder holder) {
        TIMOrderPaymentStatusMessageContainer container = new TIMOrderPaymentStatusMessageContainer(holder.getContext());
        // -1 is MATCH_PARENT, so the card spans the slot's full width.
        RelativeLayout.LayoutParams paramsSelf = new RelativeLayout.LayoutParams(-1, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Visibility is set on every bind because other item types hide only_bubble and the holder
        // may be reused.
        holder.findViewById(R.id.only_bubble).setVisibility(View.VISIBLE);
        container.setData(paymentBean, true);
        ((OnlyBubbleLayout) holder.findViewById(R.id.only_bubble)).removeAllViews();
        ((OnlyBubbleLayout) holder.findViewById(R.id.only_bubble)).addView(container, paramsSelf);
        ((ConstraintLayout) holder.findViewById(R.id.else_layout)).setVisibility(View.GONE);
        ((ConstraintLayout) holder.findViewById(R.id.self_layout)).setVisibility(View.GONE);
    }

    @Override
    public void bindExtra(BaseViewHolder holder) {
    }

}
