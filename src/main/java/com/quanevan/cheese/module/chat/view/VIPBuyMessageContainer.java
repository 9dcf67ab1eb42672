/*
 * Shows a chat bubble offering a discounted one-year VIP purchase. setData inflates the layout and
 * puts the discount amount, formatted by TimeFormatUtils.formatInteger, into the money view. The
 * offer line gets fixed text that does not depend on the message.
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
import com.quanevan.cheese.module.chat.bean.BuyVipMessageBean;
import com.quanevan.cheese.utils.TimeFormatUtils;
import com.quanevan.cheese.view.PFMTextView;

public class VIPBuyMessageContainer extends LinearLayout {

    private BuyVipMessageBean buyVipMessage;

    public VIPBuyMessageContainer(Context context) {
        this(context, null);
    }

    public VIPBuyMessageContainer(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VIPBuyMessageContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(BuyVipMessageBean buyVipMessage) {
        // The first message passed in decides the content. Later calls only store the new bean and
        // leave the views as first bound, so a recycled view keeps showing the first discount.
        if (this.buyVipMessage == null) {
            if (getChildCount() != 0) {
                removeAllViews();
            }

            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_chat_message_vip_buy, this);
            PFMTextView tv_money = view.findViewById(R.id.tv_money);
            TextView tv_time = view.findViewById(R.id.tv_time);

            tv_money.setText(TimeFormatUtils.formatInteger(buyVipMessage.getDiscountMoney()));

            tv_time.setText("1年VIP优惠购");
        }

        this.buyVipMessage = buyVipMessage;
    }
}
