/*
 * Differs from IMConversation only in reporting the group conversation type from ImConstants.
 */
package com.quanevan.cheese.module.chat.conversation;

import com.quanevan.cheese.constant.ImConstants;
import com.tencent.imsdk.v2.V2TIMConversation;

/**
 * A group conversation.
 */
public class GroupConversation extends IMConversation {

    public GroupConversation(V2TIMConversation conversation) {
        super(conversation);
    }

    @Override
    public String getType() {
        return ImConstants.groupConversationType;
    }
}
