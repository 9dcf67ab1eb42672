package com.quanevan.cheese.module.chat.conversation;

import com.quanevan.cheese.constant.ImConstants;

/**
 * The fixed "system notices" row; its count and latest notice come from the notice summary.
 */
public class SystemConversation extends BaseConversation<Void, Object> {

    public SystemConversation() {
        super(null);
        setTitle("系统通知");
    }

    @Override
    public String getType() {
        return ImConstants.platformSystemType;
    }

    @Override
    protected int getRank() {
        return 1;
    }
}
