/*
 * Adapts an IM SDK conversation to a list row. The last message, sort time, summary and unread
 * count are read live from the wrapped V2TIMConversation on each call. Removal asks the SDK's
 * conversation manager to delete the conversation by its ID. Being abstract, the class leaves the
 * remaining row members to its subclasses.
 */
package com.quanevan.cheese.module.chat.conversation;

import com.quanevan.cheese.chat.ChatHelper;
import com.quanevan.cheese.utils.Logger;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * A row backed by an IM conversation: its last message, unread count and removal.
 */
abstract class IMConversation extends BaseConversation<V2TIMConversation, V2TIMMessage> {

    IMConversation(V2TIMConversation conversation) {
        super(conversation);
    }

    @Override
    public V2TIMMessage getLastMessage() {
        return conversation.getLastMessage();
    }

    @Override
    public long getSortTime() {
        V2TIMMessage message = conversation.getLastMessage();
        // The SDK timestamp is in seconds, so it is scaled to milliseconds; for example, 1500 s
        // gives 1,500,000 ms. A conversation with no last message sorts as 0.
        return message == null ? 0 : message.getTimestamp() * 1000;
    }

    @Override
    public CharSequence getSummary() {
        V2TIMMessage message = conversation.getLastMessage();
        return message == null ? null : ChatHelper.getMessageSummary(message, false, false);
    }

    @Override
    public long getUnreadMessageNum() {
        return conversation.getUnreadCount();
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    @Override
    public void removeConversation(boolean deleteMessages) {
        // Deletion is asynchronous. Success needs no action here, and a failure is only logged
        // with its code and description.
        V2TIMManager.getConversationManager().deleteConversation(conversation.getConversationID(), new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
                Logger.error("IMConversation", "remove", code, desc);
            }
        });
    }
}
