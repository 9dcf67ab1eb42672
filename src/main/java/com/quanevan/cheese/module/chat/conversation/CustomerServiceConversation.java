/*
 * Types a C2C IM conversation and tells customer-service accounts apart from others by their IM
 * account.
 */
package com.quanevan.cheese.module.chat.conversation;

import com.quanevan.cheese.R;
import com.quanevan.cheese.chat.ChatHelper;
import com.quanevan.cheese.constant.ImConstants;
import com.tencent.imsdk.v2.V2TIMConversation;

/**
 * A one-to-one conversation, with a user, a mentor or a customer-service operator.
 */
public class CustomerServiceConversation extends IMConversation {

    public CustomerServiceConversation(V2TIMConversation conversation) {
        super(conversation);
    }

    @Override
    public String getType() {
        return ImConstants.c2cConversationType;
    }

    @Override
    public boolean isAssistant() {
        // An IM account that ChatHelper does not see as an md5 id counts as customer service.
        return ChatHelper.isNotMd5(getImAccount());
    }

    @Override
    public int getFallbackIconResId() {
        // 0 means no fallback icon, so only customer-service rows get the default customer
        // picture.
        return isAssistant() ? R.drawable.icon_chat_customer_default : 0;
    }
}
