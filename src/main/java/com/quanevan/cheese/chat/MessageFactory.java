/*
 * Turns Tencent IM V2TIMMessage objects into the app's BaseMessageItem view models, and answers
 * yes/no questions about custom message payloads. createMessages maps each message through
 * createMessage, which dispatches on element type. For custom elements it tries chat-room, cmd 380
 * and dynamic-comment payloads before switching on the JSON "cmd" field. createMessages then
 * groups item positions by each item's getLocalPath value and hands them to loadProfiles, which
 * fetches user profiles and fills avatar, nickname, status icon and extra fields before emitting
 * the list. describeGroupTips builds Chinese text for group tips, and dispatchGroupTips forwards
 * join, quit and member-change tips to a GroupTipsListener; the is* predicates each decode the
 * payload on their own.
 */
package com.quanevan.cheese.chat;

import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quanevan.cheese.R;
import com.quanevan.cheese.module.bean.AgoraChatRoom;
import com.quanevan.cheese.module.bean.ModifyPriceBean;
import com.quanevan.cheese.module.chat.bean.BuyVipMessageBean;
import com.quanevan.cheese.module.chat.bean.MeditationMessageBean;
import com.quanevan.cheese.module.chat.bean.TIMChatRoom;
import com.quanevan.cheese.module.chat.bean.TIMDynamicComment;
import com.quanevan.cheese.module.chat.bean.TIMMessageNoResponseBean;
import com.quanevan.cheese.module.chat.bean.TIMOrderComment;
import com.quanevan.cheese.module.chat.bean.TIMOrderPayment;
import com.quanevan.cheese.module.chat.message.BaseMessageItem;
import com.quanevan.cheese.module.chat.message.BuyVipMessage;
import com.quanevan.cheese.module.chat.message.CallMessage;
import com.quanevan.cheese.module.chat.message.CommentMessage;
import com.quanevan.cheese.module.chat.message.CustomMessageItem;
import com.quanevan.cheese.module.chat.message.ImageMessage;
import com.quanevan.cheese.module.chat.message.MeditationMessage;
import com.quanevan.cheese.module.chat.message.ModifyPriceMessageContent;
import com.quanevan.cheese.module.chat.message.NoResponseTextItem;
import com.quanevan.cheese.module.chat.message.OpenPourMessageContent;
import com.quanevan.cheese.module.chat.message.OrderCommentItem;
import com.quanevan.cheese.module.chat.message.OrderPaymentItem;
import com.quanevan.cheese.module.chat.message.SoundMessageItem;
import com.quanevan.cheese.module.chat.message.TextMessage;
import com.quanevan.cheese.module.chat.message.TextMessageItem;
import com.quanevan.cheese.utils.Logger;
import com.quanevan.cheese.utils.PhoneUtils;
import com.quanevan.cheese.utils.EmptyUtils;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMGroupTipsGroupInfoType;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMGroupChangeInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberChangeInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMGroupTipsElem;
import com.tencent.imsdk.v2.V2TIMMessage;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Utils for create {@link BaseMessageItem}
 *
 */
public class MessageFactory {

    /**
     * Log tag passed to Logger.error when the profile lookup fails.
     */
    private final static String TAG = "MessageFactory";

    /**
     * Builds items in input order and records, for each item's getLocalPath value, the positions
     * of every item that carries it; those values are later sent as user IDs. Example: kept items
     * from senders A, B, A give {A:[0,2], B:[1]}. The returned Observable is cold, so no profile
     * request is made until it is subscribed. The messages list must not be null.
     */
    public static Observable<List<BaseMessageItem>> createMessages(@NonNull final List<V2TIMMessage> messages) {
        final List<BaseMessageItem> items = new ArrayList<>();
        final Map<String, List<Integer>> profileIndex = new ArrayMap<>();
        for (V2TIMMessage message : messages) {
            // A plain text message (element type 1) from the other side whose whole text passes
            // PhoneUtils.isPhoneNumber is left out of the result entirely; one's own is kept, as
            // sending shows it.
            if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT && !message.isSelf() && PhoneUtils.isPhoneNumber(message.getTextElem().getText())) {
                continue;
            }
            // Null items are dropped before indexing, so recorded positions refer to the items
            // list, not the input list.
            final BaseMessageItem item = createMessage(message);
            if (item == null) {
                continue;
            }
            items.add(item);
            List<Integer> indexes = profileIndex.get(item.getLocalPath());
            if (indexes == null) {
                indexes = new ArrayList<>();
                profileIndex.put(item.getLocalPath(), indexes);
            }
            // Position of the item just added.
            indexes.add(items.size() - 1);
        }
        return loadProfiles(profileIndex, items);
    }

    /**
     * Writes profile fields into the same item objects in place, and emits the whole list at most
     * once per subscription: on success, on error, or immediately when there is nothing to look
     * up. It never signals onError to the subscriber.
     */
    private static Observable<List<BaseMessageItem>> loadProfiles(final Map<String, List<Integer>> profileIndex, final List<BaseMessageItem> messages) {

        return Observable.create(new ObservableOnSubscribe<List<BaseMessageItem>>() {

            @SuppressWarnings("ConstantConditions")
            @Override
            public void subscribe(@NotNull final ObservableEmitter<List<BaseMessageItem>> emitter) {
                if (emitter.isDisposed()) {
                    return;
                }
                // No items means no identifiers, so the SDK is not called at all.
                if (profileIndex.isEmpty()) {
                    emitter.onNext(messages);
                    emitter.onComplete();
                    return;
                }
                // Map keys are distinct, so each identifier is requested once however many items
                // share it.
                final LinkedList<String> identifiers = new LinkedList<>(profileIndex.keySet());
                List<String> ids = new ArrayList<>();
                for (int i = 0; i < identifiers.size(); i++) {
                    ids.add(identifiers.get(i));
                }
                TIMFriendshipManager.getInstance().getUsersProfile(ids, true, new TIMValueCallBack<List<TIMUserProfile>>() {

                    @Override
                    public void onError(int code, String desc) {
                        Logger.error(TAG, "onError", code, desc);
                        if (emitter.isDisposed()) {
                            return;
                        }
                        emitter.onNext(messages);
                        emitter.onComplete();
                    }

                    @Override
                    public void onSuccess(List<TIMUserProfile> profiles) {
                        for (TIMUserProfile profile : profiles) {
                            // One profile updates every item recorded for its identifier.
                            for (Integer index : profileIndex.get(profile.getIdentifier())) {
                                // ChatHelper.isNotMd5 only picks the default status drawable.
                                // Summary (the face URL) and nickname are set the same way in both
                                // branches.
                                if (ChatHelper.isNotMd5(profile.getIdentifier())) {
                                    messages.get(index).setSummary(profile.getFaceUrl());
                                    messages.get(index).setSubStatus(R.drawable.icon_chat_customer_default);
                                    messages.get(index).setSenderNickName(profile.getNickName());
                                } else {
                                    messages.get(index).setSummary(profile.getFaceUrl());
                                    messages.get(index).setSubStatus(R.drawable.icon_user);
                                    messages.get(index).setSenderNickName(profile.getNickName());
                                }

                                // When the self signature parses into a pair, its first part
                                // becomes extra as a decimal string and its second part becomes
                                // type. Example: a pair (12, 3) sets extra to "12" and type to 3.
                                // Otherwise both fields are left unchanged.
                                Pair<Long, Integer> longIntPair = ChatHelper.parseLongIntPair(profile.getSelfSignature());
                                if (longIntPair != null) {
                                    messages.get(index).setExtra(Long.toString(longIntPair.first));
                                    messages.get(index).setType(longIntPair.second);
                                }
                            }
                        }
                        // Disposal is checked only after the updates, so items are still changed
                        // when the subscriber has gone.
                        if (emitter.isDisposed()) {
                            return;
                        }
                        emitter.onNext(messages);
                        emitter.onComplete();
                    }
                });
            }
        });
    }

    /**
     * Returns null when no item is built. For custom elements the checks run in order: chat-room
     * desc, then cmd 380 (CustomMessageItem), then dynamic-comment desc, then the cmd switch, so a
     * payload matched early never reaches the later checks. Image and sound map directly, types 5
     * to 7 give null, and group tips become a TextMessage when describeGroupTips returns text.
     */
    public static BaseMessageItem createMessage(@NonNull V2TIMMessage message) {
        switch (message.getElemType()) {
            case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
                TIMChatRoom chatRoom = parseChatRoom(message);
                if (chatRoom != null) {
                    return new CallMessage(message, chatRoom, null);
                }
                if (isCmd380(message)) {
                    return new CustomMessageItem(message);
                }
                TIMDynamicComment dynamicComment = parseDynamicComment(message);
                if (dynamicComment != null) {
                    return new CommentMessage(message, dynamicComment);
                }

                // Decodes the payload bytes with the platform default charset.
                String json = new String((message.getCustomElem()).getData());

                // An empty payload gives no item.
                if (EmptyUtils.isEmpty(json)) {
                    return null;
                }
                if (!json.equals("")) {
                    JsonObject jsonObject;
                    // Text that is not a JSON object, including a JSON array, makes the parse or
                    // the cast throw and gives no item.
                    try {
                        jsonObject = (JsonObject) new JsonParser().parse(json);
                    } catch (Exception e) {
                        return null;
                    }
                    // A payload without cmd falls to the break and then to the final check, which
                    // returns null for custom elements.
                    if (jsonObject.get("cmd")!=null) {
                        int cmd = ((JsonObject) new JsonParser().parse(json)).get("cmd").getAsInt();
                        // Each known cmd is read by Gson into its bean and wrapped with the
                        // original message; 415 gives no item and 416 reuses ModifyPriceBean.
                        if (cmd == 350) {
                            TIMOrderComment timOrderComment = new Gson().fromJson(json, TIMOrderComment.class);
                            return new OrderCommentItem(message, timOrderComment);
                        } else if (cmd == 351) {//支付
                            TIMOrderPayment timOrderPayment = new Gson().fromJson(json, TIMOrderPayment.class);
                            return new OrderPaymentItem(message, timOrderPayment);
                        } else if (cmd == 414) {
                            ModifyPriceBean modifyPriceBean = new Gson().fromJson(json, ModifyPriceBean.class);
                            return new ModifyPriceMessageContent(message, modifyPriceBean);
                        } else if (cmd == 360) {//不回复具体消息
                            TIMMessageNoResponseBean timMessageNoResponseBean = new Gson().fromJson(json, TIMMessageNoResponseBean.class);
                            return new NoResponseTextItem(message, timMessageNoResponseBean);
                        } else if (cmd == 415) {
                            return null;
                        } else if (cmd == 416) {//倾诉
                            ModifyPriceBean priceBean = new Gson().fromJson(json, ModifyPriceBean.class);
                            return new OpenPourMessageContent(message, priceBean);
                        } else if (cmd == 417) {//购买
                            BuyVipMessageBean priceBean = new Gson().fromJson(json, BuyVipMessageBean.class);
                            return new BuyVipMessage(message, priceBean);
                        } else if (cmd == 600) {//发送冥想
                            MeditationMessageBean priceBean = new Gson().fromJson(json, MeditationMessageBean.class);
                            return new MeditationMessage(message, priceBean);
                        } else if (cmd == 201 || cmd == 200 || cmd == 370) {
                            // no item is built for these commands
                        } else {
                            // Every cmd not listed above, 390 for example, is read as an
                            // AgoraChatRoom call record.
                            AgoraChatRoom agoraChatRoom = new Gson().fromJson(json, AgoraChatRoom.class);
                            return new CallMessage(message, null, agoraChatRoom);
                        }
                    }
                }

                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                return new ImageMessage(message);
            case V2TIMMessage.V2TIM_ELEM_TYPE_SOUND:
                return new SoundMessageItem(message);
            case 5:
            case 6:
            case 7:
                return null;
            case V2TIMMessage.V2TIM_ELEM_TYPE_GROUP_TIPS:
                // A tip that describeGroupTips cannot describe breaks out of the switch and gets
                // null from the final check.
                final String text = describeGroupTips(message.getGroupTipsElem());
                if (!EmptyUtils.isEmpty(text)) {
                    return new TextMessage(message, text);
                }
                break;
            default:
                break;
        }
        // Only face and text elements become an item here; custom, group tip and other types that
        // broke out of the switch give null.
        return (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_FACE ||
                message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) ? new TextMessageItem(message) : null;
    }

    /**
     * Returns display text for a group tip, or null for kinds it does not describe; tipsElem must
     * not be null.
     */
    public static String describeGroupTips(V2TIMGroupTipsElem tipsElem) {
        List<V2TIMGroupMemberInfo> members = tipsElem.getMemberList();
        List<V2TIMGroupMemberChangeInfo> memberChangeInfos;
        List<V2TIMGroupChangeInfo> changeInfos;
        StringBuilder describe = new StringBuilder();
        long timeExpired;
        switch (tipsElem.getType()) {
            case V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_JOIN:
                if (members.isEmpty()) {
                    return null;
                }
                for (V2TIMGroupMemberInfo member : members) {
                    // The builder is empty only until a nickname is appended, so normally only the
                    // first member's name is used. Example: three members whose first nickname is
                    // N give "N等3人进入群组", and one member gives "N进入群组".
                    if (describe.length() == 0) {
                        describe.append(member.getNickName());
                    }
                }
                if (members.size() > 1) {
                    describe.append("等");
                    describe.append(members.size());
                    describe.append("人进入群组");
                } else {
                    describe.append("进入群组");
                }
                return describe.toString();
            case V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_GROUP_INFO_CHANGE:
                changeInfos = tipsElem.getGroupChangeInfoList();
                // Only a name change is described, taken from the first such entry; any other
                // group change gives null.
                for (V2TIMGroupChangeInfo changeInfo : changeInfos) {
                    if (changeInfo.getType() == TIMGroupTipsGroupInfoType.ModifyName.value()) {
                        return "修改群名称为" + changeInfo.getValue();
                    }
                }
                return null;
            case V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_GROUP_MEMBER_INFO_CHANGE:
                memberChangeInfos = tipsElem.getMemberChangeInfoList();
                if (EmptyUtils.isCollectionEmpty(memberChangeInfos)) {
                    return null;
                }
                // isMutAll is overwritten on every entry, so the wording follows the last entry's
                // mute time: greater than zero reads as muted, zero or less as unmuted. Example:
                // two entries whose last has mute time 0 give "N等2人的禁言限制被取消".
                boolean isMutAll = true;
                for (V2TIMGroupMemberChangeInfo changeInfo : memberChangeInfos) {
                    timeExpired = changeInfo.getMuteTime();
                    if (timeExpired > 0) {
                        isMutAll = true;
                        // The name comes from the tip's member list, matched by user ID. If the
                        // first entry's user is not in that list, the builder stays empty and the
                        // next entry is tried.
                        if (describe.length() == 0) {
                            for (V2TIMGroupMemberInfo member : members) {
                                if (member.getUserID().equals(changeInfo.getUserID())) {
                                    describe.append(member.getNickName());
                                }
                            }
                        }
                    } else {
                        isMutAll = false;
                        if (describe.length() == 0) {
                            for (V2TIMGroupMemberInfo member : members) {
                                if (member.getUserID().equals(changeInfo.getUserID())) {
                                    describe.append(member.getNickName());
                                }
                            }
                        }
                    }
                }
                if (memberChangeInfos.size() > 1) {
                    describe.append("等");
                    describe.append(memberChangeInfos.size());
                    describe.append(isMutAll ? "人被禁言" : "人的禁言限制被取消");
                } else {
                    describe.append(isMutAll ? "被禁言" : "的禁言限制被取消");
                }
                return describe.toString();
            default:
                break;
        }
        return null;
    }

    /**
     * The element must be a V2TIMCustomElem, or the cast throws. The result is the payload only
     * when it equals "Chat_Mentor_Greeting" exactly, so it is either that text or an empty string.
     */
    public static String getGreetingText(@NonNull V2TIMElem timImMessage) {
        if (new String(((V2TIMCustomElem) timImMessage).getData()).equals("Chat_Mentor_Greeting")) {
            String json = new String((((V2TIMCustomElem) timImMessage).getData()));
            if (EmptyUtils.isEmpty(json)) {
                return new String((((V2TIMCustomElem) timImMessage).getData()));
            } else {
                return json;
            }
        }
        return "";
    }

    private static TIMChatRoom parseChatRoom(@NonNull V2TIMMessage message) {
        return parseChatRoom(message.getCustomElem());
    }

    /**
     * Returns the payload as a TIMChatRoom only for a custom element with a non-empty payload
     * whose desc is "Chat_Room". Any exception during parsing is printed and gives null.
     */
    public static TIMChatRoom parseChatRoom(@NonNull V2TIMElem element) {
        if (!(element instanceof V2TIMCustomElem)) {
            return null;
        }
        if (new String(((V2TIMCustomElem) element).getData()).equals("")) {
            return null;
        }
        try {
            TIMChatRoom chatRoom = new Gson().fromJson(new String(((V2TIMCustomElem) element).getData()), TIMChatRoom.class);
            if (chatRoom.getDesc() != null && chatRoom.getDesc().equals("Chat_Room")) {
                return chatRoom;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    private static TIMDynamicComment parseDynamicComment(@NonNull V2TIMMessage message) {
        return parseDynamicComment(message.getCustomElem());
    }

    /**
     * The element must be a V2TIMCustomElem. Returns the payload as a TIMDynamicComment only when
     * its desc is exactly "Dynamic_Comment"; empty payloads and parse failures give null.
     */
    public static TIMDynamicComment parseDynamicComment(@NonNull V2TIMElem element) {
        try {
            TIMDynamicComment comment = new Gson().fromJson(new String(((V2TIMCustomElem) element).getData()), TIMDynamicComment.class);
            return comment != null && "Dynamic_Comment".equals(comment.getDesc()) ? comment : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * True only for a custom element whose payload is a JSON object with a numeric cmd of 380.
     * Malformed text, non-object JSON or a non-numeric cmd throw inside the try and give false.
     * The payload is parsed twice.
     */
    public static boolean isCmd380(@NonNull V2TIMMessage message) {
        int elementType = message.getElemType();
        if (elementType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            byte[] custom = message.getCustomElem().getData();
            if (EmptyUtils.isNull(custom)) {
                return false;
            }
            String json = new String(custom);
            try {
                return (!json.equals("") && (((JsonObject) new JsonParser().parse(json)).get("cmd") != null && ((JsonObject) new JsonParser().parse(json)).get("cmd").getAsInt() == 380));
            } catch (Exception e) {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Uses the same desc test as parseChatRoom; a missing desc throws inside the try and gives
     * false.
     */
    public static boolean isChatRoom(@NonNull V2TIMMessage message) {
        int elementType = message.getElemType();
        if (elementType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            byte[] custom = message.getCustomElem().getData();
            if (new String(custom).equals("")) {
                return false;
            }
            try {
                return new Gson().fromJson(new String(custom), TIMChatRoom.class).getDesc().equals("Chat_Room");
            } catch (Exception e) {
                return false;
            }
        } else {
            return false;
        }
    }

    //判断是否评论
    public static boolean isDynamicComment(@NonNull V2TIMMessage message) {
        int elementType = message.getElemType();
        if (elementType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            return parseDynamicComment(message) != null;
        } else {
            return false;
        }
    }

    /**
     * A key present with an explicit JSON null still counts, because Gson's JsonObject.get returns
     * JsonNull for it rather than null.
     */
    public static boolean hasChannelId(@NonNull V2TIMMessage message) {
        int elementType = message.getElemType();
        if (elementType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM && message.getCustomElem().getData() != null) {
            byte[] custom = message.getCustomElem().getData();
            if (EmptyUtils.isNull(custom)) {
                return false;
            }
            String json = new String(custom);
            try {
                return (!json.equals("") && (((JsonObject) new JsonParser().parse(json)).get("channelId") != null));
            } catch (Exception e) {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Matches cmd 350, which createMessage turns into an OrderCommentItem. Like the other cmd
     * predicates, it parses the payload again on each call.
     */
    public static boolean isOrderComment(@NonNull V2TIMMessage message) {
        int elementType = message.getElemType();
        if (elementType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM && message.getCustomElem().getData() != null) {
            byte[] custom = message.getCustomElem().getData();
            if (EmptyUtils.isNull(custom)) {
                return false;
            }
            String json = new String(custom);
            try {
                return (!json.equals("") && (((JsonObject) new JsonParser().parse(json)).get("cmd") != null && ((JsonObject) new JsonParser().parse(json)).get("cmd").getAsInt() == 350));
            } catch (Exception e) {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Matches cmd 351, the OrderPaymentItem branch in createMessage.
     */
    public static boolean isOrderPayment(@NonNull V2TIMMessage message) {
        int elementType = message.getElemType();
        if (elementType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM && message.getCustomElem().getData() != null) {
            byte[] custom = message.getCustomElem().getData();
            if (EmptyUtils.isNull(custom)) {
                return false;
            }
            String json = new String(custom);
            try {
                return (!json.equals("") && (((JsonObject) new JsonParser().parse(json)).get("cmd") != null && ((JsonObject) new JsonParser().parse(json)).get("cmd").getAsInt() == 351));
            } catch (Exception e) {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Neither 390 nor 391 has its own branch in createMessage, so such payloads become CallMessage
     * items there.
     */
    public static boolean isCmd390Or391(@NonNull V2TIMMessage message) {
        int elementType = message.getElemType();
        if (elementType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM && message.getCustomElem().getData() != null) {
            byte[] custom = message.getCustomElem().getData();
            if (EmptyUtils.isNull(custom)) {
                return false;
            }
            String json = new String(custom);
            try {
                return (!json.equals("") && (((JsonObject) new JsonParser().parse(json)).get("cmd") != null
                        && (((JsonObject) new JsonParser().parse(json)).get("cmd").getAsInt() == 390 || ((JsonObject) new JsonParser().parse(json)).get("cmd").getAsInt() == 391)));
            } catch (Exception e) {
                return false;
            }
        } else {
            return false;
        }
    }

    //isCmd360
    public static boolean isNoResponse(@NonNull V2TIMMessage message) {
        int elementType = message.getElemType();
        if (elementType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM && message.getCustomElem().getData() != null) {
            byte[] custom = message.getCustomElem().getData();
            if (EmptyUtils.isNull(custom)) {
                return false;
            }
            String json = new String(custom);
            try {
                return (!json.equals("") && (((JsonObject) new JsonParser().parse(json)).get("cmd") != null && ((JsonObject) new JsonParser().parse(json)).get("cmd").getAsInt() == 360));
            } catch (Exception e) {
                return false;
            }
        } else {
            return false;
        }
    }

    //isModifyPrice
    public static boolean isModifyPrice(@NonNull V2TIMMessage message) {
        int elementType = message.getElemType();
        if (elementType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM && message.getCustomElem().getData() != null) {
            byte[] custom = message.getCustomElem().getData();
            if (EmptyUtils.isNull(custom)) {
                return false;
            }
            String json = new String(custom);
            try {
                return (!json.equals("") && (((JsonObject) new JsonParser().parse(json)).get("cmd") != null && ((JsonObject) new JsonParser().parse(json)).get("cmd").getAsInt() == 414));
            } catch (Exception e) {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * A true result does not mean an item is shown: createMessage returns null for 415 and builds
     * OpenPourMessageContent for 416.
     */
    public static boolean isCmd415Or416(@NonNull V2TIMMessage message) {
        int elementType = message.getElemType();
        if (elementType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM && message.getCustomElem().getData() != null) {
            byte[] custom = message.getCustomElem().getData();
            if (EmptyUtils.isNull(custom)) {
                return false;
            }
            String json = new String(custom);
            try {
                return (!json.equals("") && (((JsonObject) new JsonParser().parse(json)).get("cmd") != null
                        && (((JsonObject) new JsonParser().parse(json)).get("cmd").getAsInt() == 415 || ((JsonObject) new JsonParser().parse(json)).get("cmd").getAsInt() == 416)));
            } catch (Exception e) {
                return false;
            }
        } else {
            return false;
        }
    }

    //isBuyVip
    public static boolean isBuyVip(@NonNull V2TIMMessage message) {
        int elementType = message.getElemType();
        if (elementType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM && message.getCustomElem().getData() != null) {
            byte[] custom = message.getCustomElem().getData();
            if (EmptyUtils.isNull(custom)) {
                return false;
            }
            String json = new String(custom);
            try {
                return (!json.equals("") && (((JsonObject) new JsonParser().parse(json)).get("cmd") != null && ((JsonObject) new JsonParser().parse(json)).get("cmd").getAsInt() == 417));
            } catch (Exception e) {
                return false;
            }
        } else {
            return false;
        }
    }

    //isMeditation 冥想
    public static boolean isMeditation(@NonNull V2TIMMessage message) {
        int elementType = message.getElemType();
        if (elementType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM && message.getCustomElem().getData() != null) {
            byte[] custom = message.getCustomElem().getData();
            if (EmptyUtils.isNull(custom)) {
                return false;
            }
            String json = new String(custom);
            try {
                return (!json.equals("") && (((JsonObject) new JsonParser().parse(json)).get("cmd") != null && ((JsonObject) new JsonParser().parse(json)).get("cmd").getAsInt() == 600));
            } catch (Exception e) {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Forwards group tip types 1 and 2 to onGroupJoined, 3 and 4 to onGroupQuit, and 7 and 8 to
     * onGroupMemberChanged. It returns true for those types even when listener is null. It returns
     * false for other tip types and for messages that are not group tips.
     */
    public static boolean dispatchGroupTips(V2TIMMessage info, GroupTipsListener listener) {
        if (info.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_GROUP_TIPS) {
            V2TIMGroupTipsElem element = info.getGroupTipsElem();
            switch (element.getType()) {
                case 1:
                case 2:
                    if (listener != null) {
                        listener.onGroupJoined(element.getGroupID());
                    }
                    return true;
                case 3:
                case 4:
                    if (listener != null) {
                        listener.onGroupQuit(element.getGroupID());
                    }
                    return true;
                case 7:
                case 8:
                    if (listener != null) {
                        // The timestamp is multiplied by 1000, so 5 becomes 5000, and the member
                        // list is passed as its toString text.
                        listener.onGroupMemberChanged(element.getGroupID(), info.getTimestamp() * 1000, element.getMemberList().toString());
                    }
                    return true;
            }
        }
        return false;
    }

}
