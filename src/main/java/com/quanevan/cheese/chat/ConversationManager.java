/*
 * Keeps one process-wide record of the conversation that is currently open, and builds string keys
 * of the form "<type name>_<id>" for conversations, messages and raw type codes. getInstance
 * creates the single instance lazily, using double-checked locking on a volatile field. Writes to
 * the current conversation are synchronized, while reads go straight to the volatile field. Every
 * key builder ends in join, and the builders that take a possibly null argument return an empty
 * string for null.
 */
package com.quanevan.cheese.chat;

import androidx.annotation.Nullable;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.v2.V2TIMMessage;

public class ConversationManager {

    /**
     * Immutable snapshot of a conversation's SDK type and peer ID.
     */
    public static class ConversationKey {
        public final TIMConversationType conversationType;
        public final String identify;

        public ConversationKey(TIMConversationType conversationType, String identify) {
            this.conversationType = conversationType;
            this.identify = identify;
        }

        public String toKey() {
            return keyOf(this);
        }
    }

    private volatile static ConversationManager instance;

    private volatile ConversationKey currentConversation = null;

    public static ConversationManager getInstance() {
        if (instance == null) {
            synchronized (ConversationManager.class) {
                if (instance == null) {
                    instance = new ConversationManager();
                }
            }
        }
        return instance;
    }

    private ConversationManager() {

    }

    @Nullable
    public ConversationKey getCurrentConversation() {
        return currentConversation;
    }

    /**
     * Gives an empty string, never null, when no conversation is set, because keyOf maps null to
     * "".
     */
    @Nullable
    public String getCurrentConversationKey() {
        return keyOf(currentConversation);
    }

    public synchronized void setCurrentConversation(TIMConversation conversation) {
        currentConversation = new ConversationKey(conversation.getType(), conversation.getPeer());
    }

    public synchronized void clearCurrentConversation() {
        currentConversation = null;
    }

    public static String keyOf(ConversationKey conversationKey) {
        if (conversationKey == null) {
            return "";
        }
        return buildKey(conversationKey.conversationType, conversationKey.identify);
    }

    /**
     * The prefix is "Group" only for element type 9 and "C2C" for any other type; it is joined
     * with the sender ID. Unlike the other builders, this one does not go through ChatHelper's
     * type names.
     */
    public static String keyOfMessage(V2TIMMessage message) {
        if (message == null) {
            return "";
        }
        return join(message.getElemType() == 9 ? "Group" : "C2C", message.getSender());
    }

    public static String keyOfConversation(TIMConversation conversation) {
        if (conversation == null) {
            return "";
        }
        return buildKey(conversation.getType(), conversation.getPeer());
    }

    public static String buildKey(TIMConversationType conversationType, String identify) {
        return join(ChatHelper.conversationTypeName(conversationType), identify);
    }

    public static String keyOfType(int conversationType, String identify) {
        return join(ChatHelper.typeNameOf(conversationType), identify);
    }

    /**
     * Example: type name "C2C" and id "42" give "C2C_42"; a null id becomes the text "null".
     */
    public static String join(String conversationType, String identify) {
        return conversationType + "_" + identify;
    }
}
