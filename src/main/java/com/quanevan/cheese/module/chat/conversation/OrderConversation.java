package com.quanevan.cheese.module.chat.conversation;

import com.quanevan.cheese.constant.ImConstants;

/**
 * The fixed "order notices" row; its count and latest notice come from the notice summary.
 */
public class OrderConversation extends BaseConversation<Void, Object> {

    public OrderConversation() {
        super(null);
        setTitle("订单通知");
    }

    @Override
    public String getType() {
        return ImConstants.orderConversationType;
    }

    @Override
    protected int getRank() {
        return 0;
    }
}
