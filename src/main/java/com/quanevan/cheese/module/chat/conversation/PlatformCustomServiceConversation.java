package com.quanevan.cheese.module.chat.conversation;

import com.quanevan.cheese.constant.ImConstants;

/**
 * The fixed customer-service row; the adapter shows the service chat's last message in it.
 */
public class PlatformCustomServiceConversation extends BaseConversation<Void, Object> {

    public PlatformCustomServiceConversation() {
        super(null);
        setTitle("示例应用客服");
    }

    @Override
    public String getType() {
        return ImConstants.platformCustomServiceType;
    }

    @Override
    protected int getRank() {
        return 2;
    }
}
