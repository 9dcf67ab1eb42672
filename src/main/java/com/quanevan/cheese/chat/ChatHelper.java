package com.quanevan.cheese.chat;

import androidx.core.util.Pair;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quanevan.cheese.utils.ApplicationHolder;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * IM naming rules: a user's IM account is the md5 of the user id, conversation keys use the type
 * names of ImConstants, and a profile's signature holds "id-type".
 */
public class ChatHelper {

    private static final String PAIR_SEPARATOR = "-";

    /** The IM account of a user: the lower-case md5 hex of the id. */
    public static String md5Id(long userId) {
        return md5Id(String.valueOf(userId));
    }

    public static String md5Id(String userId) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(userId).getBytes());
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String toChatId(long userId) {
        return md5Id(userId);
    }

    /** True for an account that is not a user's md5 id, such as a customer-service account. */
    public static boolean isNotMd5(String account) {
        return account == null || !account.matches("[0-9a-f]{32}");
    }

    public static String conversationTypeName(TIMConversationType type) {
        return type == null ? TIMConversationType.Invalid.name() : type.name();
    }

    public static String typeNameOf(int type) {
        for (TIMConversationType value : TIMConversationType.values()) {
            if (value.value() == type) {
                return value.name();
            }
        }
        return TIMConversationType.Invalid.name();
    }

    /** "123-2" gives (123, 2); anything else gives null. */
    public static Pair<Long, Integer> parseLongIntPair(String text) {
        Pair<String, Integer> pair = parseStringIntPair(text);
        if (pair == null) {
            return null;
        }
        try {
            return new Pair<>(Long.parseLong(pair.first), pair.second);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** "abc-4" gives ("abc", 4); text without a separator or an int after the last one gives null. */
    public static Pair<String, Integer> parseStringIntPair(String text) {
        if (text == null) {
            return null;
        }
        int index = text.lastIndexOf(PAIR_SEPARATOR);
        if (index <= 0 || index == text.length() - 1) {
            return null;
        }
        try {
            return new Pair<>(text.substring(0, index), Integer.parseInt(text.substring(index + 1)));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * One line that stands for a message: its text, or a bracketed word for a picture, a voice or a
     * custom message. With withTags, a custom message whose data is a tag such as Chat_Room gives
     * "[Chat_Room]", which MessageNotifier turns into text; withSelf puts "我: " before the user's own.
     */
    public static String getMessageSummary(V2TIMMessage message, boolean withTags, boolean withSelf) {
        if (message == null) {
            return "";
        }
        String summary;
        if (message.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED) {
            summary = message.isSelf() ? "你撤回了一条消息" : "对方撤回了一条消息";
        } else {
            switch (message.getElemType()) {
                case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                    summary = message.getTextElem().getText();
                    break;
                case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                    summary = "[图片]";
                    break;
                case V2TIMMessage.V2TIM_ELEM_TYPE_SOUND:
                    summary = "[语音]";
                    break;
                case V2TIMMessage.V2TIM_ELEM_TYPE_FACE:
                    summary = "[表情]";
                    break;
                case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
                    summary = customSummary(new String(message.getCustomElem().getData()), withTags);
                    break;
                default:
                    summary = "";
                    break;
            }
        }
        return withSelf && message.isSelf() && !summary.isEmpty() ? "我: " + summary : summary;
    }

    private static String customSummary(String data, boolean withTags) {
        try {
            JsonElement element = new JsonParser().parse(data);
            if (element.isJsonObject()) {
                JsonObject json = element.getAsJsonObject();
                if (json.has("desc") && !json.get("desc").isJsonNull() && withTags) {
                    return "[" + json.get("desc").getAsString() + "]";
                }
                if (json.has("summary") && !json.get("summary").isJsonNull()) {
                    return json.get("summary").getAsString();
                }
                if (json.has("cmd")) {
                    int cmd = json.get("cmd").getAsInt();
                    if (cmd == 350) return "[订单收款]";
                    if (cmd == 351) return "[订单支付]";
                    // a conversation row tells the other commands from the message (ConversationAdapter)
                    if (!withTags) return "";
                }
                return "[消息]";
            }
        } catch (RuntimeException ignored) {
            // not JSON: a plain tag
        }
        return withTags ? "[" + data + "]" : "[消息]";
    }

    /** Where a voice message's file is kept once downloaded. */
    public static String soundCachePath(String uuid) {
        File dir = new File(ApplicationHolder.getApplication().getCacheDir(), "im_sound");
        dir.mkdirs();
        return new File(dir, uuid).getAbsolutePath();
    }

    public static boolean isMessageInConversation(V2TIMMessage message, TIMConversation conversation) {
        if (message == null || conversation == null) {
            return false;
        }
        if (conversation.getType() == TIMConversationType.Group) {
            return conversation.getPeer().equals(message.getGroupID());
        }
        return message.getGroupID() == null && conversation.getPeer().equals(message.getUserID());
    }
}
