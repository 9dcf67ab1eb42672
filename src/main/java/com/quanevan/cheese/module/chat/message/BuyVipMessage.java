/*
 * Renders a VIP offer message as one full-width view inside the row's shared bubble container. It
 * hides the else and self layouts, so the offer sits across the row. Taps do nothing.
 */
package com.quanevan.cheese.module.chat.message;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.chat.bean.BuyVipMessageBean;
import com.quanevan.cheese.module.chat.view.OnlyBubbleLayout;
import com.quanevan.cheese.module.chat.view.VIPBuyMessageContainer;
import com.quanevan.cheese.widget.recycler.adapter.FasterHolder;
import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * Custom message cmd 417: a VIP offer with a coupon, shown across the row.
 */
public class BuyVipMessage extends UIMessage {

    private final BuyVipMessageBean bean;

    public BuyVipMessage(V2TIMMessage message, BuyVipMessageBean bean) {
        super(message);
        this.bean = bean;
    }

    @Override
    public void bindHolder(FasterHolder holder) {
        // A new container is built on every bind. The bubble is emptied first, so a recycled row
        // never keeps an earlier message's view.
        VIPBuyMessageContainer container = new VIPBuyMessageContainer(holder.getContext());
        container.setData(bean);
        OnlyBubbleLayout bubble = holder.findViewById(R.id.only_bubble);
        bubble.setVisibility(View.VISIBLE);
        bubble.removeAllViews();
        bubble.addView(container, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        holder.findViewById(R.id.else_layout).setVisibility(View.GONE);
        holder.findViewById(R.id.self_layout).setVisibility(View.GONE);
    }

    @Override
    public void onClick(FasterHolder holder) {
    }
}
