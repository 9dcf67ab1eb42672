/*
 * Loads chat history pages from the IM SDK, sends and resends messages, and reports the chat's
 * state when the screen detaches. Both history loaders drop deleted, revoked and selected custom
 * command messages, turn the rest into BaseMessageItem objects through MessageFactory, then
 * reverse and sort them before handing them to the view. Every SDK callback checks the view first,
 * because onDetach clears it and callbacks can arrive afterwards. Each send runs
 * checkConversationExists, whose latched flag decides which event onDetach posts.
 */
package com.quanevan.cheese.module.chat.widget;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quanevan.cheese.chat.ChatHelper;
import com.quanevan.cheese.chat.ConversationManager;
import com.quanevan.cheese.chat.MessageFactory;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.event.model.TypeInfo;
import com.quanevan.cheese.module.chat.message.BaseMessageItem;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.quanevan.cheese.transform.LifecycleTransformer;
import com.quanevan.cheese.utils.CollectionUtils;
import com.quanevan.cheese.utils.FollowMessages;
import com.quanevan.cheese.utils.Logger;
import com.quanevan.cheese.utils.PhoneUtils;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatDefaultImpl extends ChatContract.ChatPresenter {

    private static final String TAG = "ChatDefaultImpl";

    /**
     * When true, every item this presenter loads, sends or resends is marked with setPlayed(true)
     * before the view sees it; set once in the constructor.
     */
    private boolean autoMarkRead;

    /**
     * Number of messages asked for in each history call, newest page and older pages alike.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * 聊天包含的对话与历史对话集不匹配
     */
    private boolean conversationMissing = false;

    /**
     * Keeps the conversation given to the constructor; setConversation replaces only the inherited
     * conversation field, which is the one the loaders and senders read.
     */
    private TIMConversation chatConversation;

    /**
     * The same conversation object starts out in both the inherited field and chatConversation.
     */
    public ChatDefaultImpl(@NonNull ChatContract.ChatView view, @NonNull TIMConversation conversation, boolean autoMarkRead) {
        super(view, conversation);
        this.autoMarkRead = autoMarkRead;
        this.chatConversation = conversation;
    }

    /**
     * Fetches the newest page and replaces the view's content through showMessages; a null
     * argument there means nothing is left to show, either because every message was filtered out
     * or because item creation failed.
     */
    @Override
    public void loadLatestMessages() {
        // Peer-to-peer chats use the C2C history call; every other type uses the group history
        // call with the peer as the group id.
        if (conversation.getType() == TIMConversationType.C2C){
            // A null last message asks the SDK for the newest page instead of one before an
            // anchor.
            V2TIMManager.getMessageManager().getC2CHistoryMessageList(conversation.getPeer(), PAGE_SIZE, null, new V2TIMValueCallback<List<V2TIMMessage>>() {
                @Override
                public void onError(int code, String desc) {
                    // A failed fetch is only logged; the view gets no call on this path.
                    Logger.error(TAG, "onError", code, desc);
                }
                @Override
                public void onSuccess(List<V2TIMMessage> messages) {
                    // The view is null after onDetach, and the page is then dropped.
                    if (view == null) return;
                    List<V2TIMMessage> datas = new ArrayList<>();
                    for (int i = 0;i<messages.size();i++){
                        // Deleted and revoked messages never reach the view.
                        if (messages.get(i).getStatus() == TIMMessageStatus.HasDeleted.getStatus() || messages.get(i).getStatus() == TIMMessageStatus.HasRevoked.getStatus())continue;
                        if (messages.get(i).getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM){
                            // The custom element's bytes are decoded with the platform default
                            // charset and then parsed for their cmd.
                            String msgData = new String(messages.get(i).getCustomElem().getData());
                            //部分指令消息不显示在历史消息中
                            Integer cmd = customCmd(msgData);
                            // A custom message without a readable integer cmd is skipped as well,
                            // so the only custom messages shown are those whose cmd is outside the
                            // list below.
                            if (cmd == null) continue;
                            // Example: a custom message with cmd 301 is dropped here, while one
                            // with cmd 500 falls through and is kept.
                            if (cmd == 301 || cmd == 400 || cmd == 370 || cmd == 201 ||
                                    cmd == 200 || cmd == 102 || cmd == 101 || cmd == 100 ||
                                    cmd == 390 || cmd == 391){
                                continue;
                            }
                        }
                        datas.add(messages.get(i));
                    }

                    // With nothing left, the view is told directly and no conversion runs.
                    if (datas.isEmpty()) {
                        view.showMessages(null);
                        return;
                    }

                    // The built items pass through IoToMainTransformer and are bound to the view's
                    // lifetime with bindToDestroy; the default lifecycle transformer is used if
                    // the view was cleared in the meantime.
                    MessageFactory.createMessages(datas)
                            .compose(new IoToMainTransformer<List<BaseMessageItem>>())
                            .compose(view == null ? LifecycleTransformer.createDefault() : view.bindToDestroy())
                            .subscribe(new Observer<List<BaseMessageItem>>() {

                                @Override
                                public void onSubscribe(Disposable d) {
                                }
                                @Override
                                public void onNext(List<BaseMessageItem> data) {
                                    // The SDK page comes newest first. Reversed, the stable sort by
                                    // time keeps messages of the same second in the order sent.
                                    Collections.reverse(data);
                                    Collections.sort(data);
                                    // Items are marked before showMessages, so the view never
                                    // receives them unplayed.
                                    if (autoMarkRead) {
                                        for (BaseMessageItem message: data) {
                                            message.setPlayed(true);
                                        }
                                    }
                                    view.showMessages(data);
                                }
                                @Override
                                public void onError(Throwable e) {
                                    // A conversion error shows a chat-server error text and then
                                    // calls showMessages(null).
                                    view.showMessage("聊天服务器异常");
                                    view.showMessages(null);
                                }
                                @Override
                                public void onComplete() {
                                }
                            });

                }
            });
        }else {
            // Group branch: the same filtering and conversion as the C2C branch, using the group
            // history call.
            V2TIMManager.getMessageManager().getGroupHistoryMessageList(conversation.getPeer(), PAGE_SIZE, null, new V2TIMValueCallback<List<V2TIMMessage>>() {
                @Override
                public void onError(int code, String desc) {
                    Logger.error(TAG, "onError", code, desc);
                }
                @Override
                public void onSuccess(List<V2TIMMessage> messages) {
                    if (view == null) return;
                    List<V2TIMMessage> datas = new ArrayList<>();
                    for (int i = 0;i<messages.size();i++){
                        if (messages.get(i).getStatus() == TIMMessageStatus.HasDeleted.getStatus() || messages.get(i).getStatus() == TIMMessageStatus.HasRevoked.getStatus())continue;
                        if (messages.get(i).getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM){
                            String msgData = new String(messages.get(i).getCustomElem().getData());
                            //部分指令消息不显示在历史消息中
                            Integer cmd = customCmd(msgData);
                            if (cmd == null) continue;
                            if (cmd == 301 || cmd == 400 || cmd == 370 || cmd == 201 ||
                                    cmd == 200 || cmd == 102 || cmd == 101 || cmd == 100 ||
                                    cmd == 390 || cmd == 391){
                                continue;
                            }
                        }
                        datas.add(messages.get(i));
                    }

                    if (datas.isEmpty()) {
                        view.showMessages(null);
                        return;
                    }

                    MessageFactory.createMessages(datas)
                            .compose(new IoToMainTransformer<List<BaseMessageItem>>())
                            .compose(view == null ? LifecycleTransformer.createDefault() : view.bindToDestroy())
                            .subscribe(new Observer<List<BaseMessageItem>>() {

                                @Override
                                public void onSubscribe(Disposable d) {
                                }
                                @Override
                                public void onNext(List<BaseMessageItem> data) {
                                    Collections.reverse(data);
                                    Collections.sort(data);
                                    if (autoMarkRead) {
                                        for (BaseMessageItem message: data) {
                                            message.setPlayed(true);
                                        }
                                    }
                                    view.showMessages(data);
                                }
                                @Override
                                public void onError(Throwable e) {
                                    view.showMessage("聊天服务器异常");
                                    view.showMessages(null);
                                }
                                @Override
                                public void onComplete() {
                                }
                            });
                }
            });
        }
    }

    @Override
    public void loadOlderMessages() {
        // Fetches the page before the message returned by view.getLastMessage, removes messages
        // the view already holds and passes the rest to showOlderMessages; null there means there
        // is nothing older to add. Type value 1 uses the C2C call and every other type uses the
        // group call.
        if (conversation.getType().value() == 1){
            if (view == null) return;
            // The anchor is read when the request starts, and the SDK returns the page of messages
            // older than it.
            V2TIMManager.getMessageManager().getC2CHistoryMessageList(conversation.getPeer(), PAGE_SIZE, view.getLastMessage(), new V2TIMValueCallback<List<V2TIMMessage>>() {
                @Override
                public void onError(int code, String desc) {
                    Logger.error(TAG, "onError", code, desc);
                }
                @Override
                public void onSuccess(List<V2TIMMessage> messages) {
                    if (view == null) return;
                    List<V2TIMMessage> datas = new ArrayList<>();
                    for (int i = 0;i<messages.size();i++){
                        if (messages.get(i).getStatus() == TIMMessageStatus.HasDeleted.getStatus() || messages.get(i).getStatus() == TIMMessageStatus.HasRevoked.getStatus())continue;
                        if (messages.get(i).getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM){
                            String msgData = new String(messages.get(i).getCustomElem().getData());
                            //部分指令消息不显示在历史消息中
                            Integer cmd = customCmd(msgData);
                            if (cmd == null) continue;
                            if (cmd == 301 || cmd == 400 || cmd == 370 || cmd == 201 ||
                                    cmd == 200 || cmd == 102 || cmd == 101 || cmd == 100 ||
                                    cmd == 390 || cmd == 391){
                                continue;
                            }
                        }
                        datas.add(messages.get(i));
                    }

                    if (datas.isEmpty()) {
                        view.showOlderMessages(null);
                        return;
                    }

                    // The new page can overlap messages already on screen, so matching message IDs
                    // are removed before conversion.
                    List<V2TIMMessage> shown = view.getCurrentMessages();
                    List<V2TIMMessage> subList = new ArrayList<>();
                    if(!shown.isEmpty()){
                        // Only up to the first 20 entries of the view's list are compared. With 35
                        // shown, entries 0 to 19 are checked; with 5 shown, all 5 are. An empty
                        // list leaves subList empty, and nothing is removed.
                        subList =  shown.size() > 20 ? shown.subList(0, 20): shown;
                    }

                    for (V2TIMMessage it : subList) {
                        // Each shown message removes at most one match. The break leaves the inner
                        // loop right after remove, so the changed list is not iterated further and
                        // no ConcurrentModificationException is thrown.
                        for (V2TIMMessage ck : datas) {
                            if (ck.getMsgID().equals(it.getMsgID())) {
                                datas.remove(ck);
                                break;
                            }
                        }
                    }

                    // If every message in the page was already shown, the view is told there is
                    // nothing older.
                    if (datas.isEmpty()) {
                        view.showOlderMessages(null);
                        return;
                    }

                    MessageFactory.createMessages(datas)
                            .compose(new IoToMainTransformer<List<BaseMessageItem>>())
                            .compose(view == null ? LifecycleTransformer.createDefault() : view.bindToDestroy())
                            .subscribe(new Observer<List<BaseMessageItem>>() {

                                @Override
                                public void onSubscribe(Disposable d) {
                                }
                                @Override
                                public void onNext(List<BaseMessageItem> data) {
                                    // Empty conversion output is reported the same way as an empty
                                    // page.
                                    if (data.isEmpty()) {
                                        view.showOlderMessages(null);
                                        return;
                                    }
                                    // Reversed and then sorted, the same as the newest page in
                                    // loadLatestMessages.
                                    Collections.reverse(data);
                                    Collections.sort(data);
                                    if (autoMarkRead) {
                                        for (BaseMessageItem message: data) {
                                            message.setPlayed(true);
                                        }
                                    }
                                    view.showOlderMessages(data);
                                }
                                @Override
                                public void onError(Throwable e) {
                                    view.showMessage("聊天服务器异常");
                                    view.showMessages(null);
                                }
                                @Override
                                public void onComplete() {
                                }
                            });

                }
            });
        }else {
            // Group branch: the same steps as the C2C branch, using the group history call and the
            // same anchor.
            V2TIMManager.getMessageManager().getGroupHistoryMessageList(conversation.getPeer(), PAGE_SIZE, view.getLastMessage(), new V2TIMValueCallback<List<V2TIMMessage>>() {
                @Override
                public void onError(int code, String desc) {
                    Logger.error(TAG, "onError", code, desc);
                }
                @Override
                public void onSuccess(List<V2TIMMessage> messages) {

                    if (view == null) return;
                    List<V2TIMMessage> datas = new ArrayList<>();
                    for (int i = 0;i<messages.size();i++){
                        if (messages.get(i).getStatus() == TIMMessageStatus.HasDeleted.getStatus() || messages.get(i).getStatus() == TIMMessageStatus.HasRevoked.getStatus())continue;
                        if (messages.get(i).getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM){
                            String msgData = new String(messages.get(i).getCustomElem().getData());
                            //部分指令消息不显示在历史消息中
                            Integer cmd = customCmd(msgData);
                            if (cmd == null) continue;
                            if (cmd == 301 || cmd == 400 || cmd == 370 || cmd == 201 ||
                                    cmd == 200 || cmd == 102 || cmd == 101 || cmd == 100 ||
                                    cmd == 390 || cmd == 391){
                                continue;
                            }
                        }
                        datas.add(messages.get(i));
                    }

                    if (datas.isEmpty()) {
                        view.showOlderMessages(null);
                        return;
                    }

                    List<V2TIMMessage> shown = view.getCurrentMessages();
                    List<V2TIMMessage> subList = new ArrayList<>();
                    if(!shown.isEmpty()){
                        subList =  shown.size() > 20 ? shown.subList(0, 20): shown;
                    }

                    for (V2TIMMessage it : subList) {
                        for (V2TIMMessage ck : datas) {
                            if (ck.getMsgID().equals(it.getMsgID())) {
                                datas.remove(ck);
                                break;
                            }
                        }
                    }

                    if (datas.isEmpty()) {
                        view.showOlderMessages(null);
                        return;
                    }

                    MessageFactory.createMessages(datas)
                            .compose(new IoToMainTransformer<List<BaseMessageItem>>())
                            .compose(view == null ? LifecycleTransformer.createDefault() : view.bindToDestroy())
                            .subscribe(new Observer<List<BaseMessageItem>>() {

                                @Override
                                public void onSubscribe(Disposable d) {
                                }
                                @Override
                                public void onNext(List<BaseMessageItem> data) {
                                    if (data.isEmpty()) {
                                        view.showOlderMessages(null);
                                        return;
                                    }
                                    Collections.reverse(data);
                                    Collections.sort(data);
                                    if (autoMarkRead) {
                                        for (BaseMessageItem message: data) {
                                            message.setPlayed(true);
                                        }
                                    }
                                    view.showOlderMessages(data);
                                }
                                @Override
                                public void onError(Throwable e) {
                                    view.showMessage("聊天服务器异常");
                                    view.showMessages(null);
                                }
                                @Override
                                public void onComplete() {
                                }
                            });
                }
            });
        }
    }

    /**
     * Adds the message to the view first and then sends it. On success the same item is refreshed
     * with updateMessage; on failure a toast is shown and the item is marked with markSendFailed.
     * Nothing is shown or sent when MessageFactory cannot build an item or the view has already
     * detached.
     */
    @Override
    public void sendMessage2(@NonNull V2TIMMessage message) {
            // Runs before each send so onDetach knows whether the SDK's conversation list holds
            // this chat; once the chat has been found missing, the check returns at once.
            checkConversationExists();
            BaseMessageItem messageItem = MessageFactory.createMessage(message);
            if (messageItem != null && view != null) {
                if (autoMarkRead) {
                    messageItem.setPlayed(true);
                }
                view.addMessage(messageItem);
                // Offline push info is built only for text messages; for every other type null is
                // passed.
                V2TIMOfflinePushInfo info = null;
                if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT){
                    info = new V2TIMOfflinePushInfo();
                    // Text that PhoneUtils recognises as a phone number is sent with offline push
                    // disabled.
                    if (PhoneUtils.isPhoneNumber(message.getTextElem().getText())){
                        info.disablePush(true);
                    }
                }
                // The arguments are message, receiver user id, group id, priority, online-only
                // flag, push info and callback. Type value 1 puts the peer in the receiver slot,
                // any other type puts it in the group-id slot, and the unused slot stays null.
                V2TIMManager.getMessageManager().sendMessage(
                        message,
                        conversation.getType().value() == 1 ? conversation.getPeer() : null,
                        conversation.getType().value() != 1 ? conversation.getPeer() : null,
                        0,
                        false,
                        info,
                        new V2TIMSendCallback<V2TIMMessage>() {
                            @Override
                            public void onProgress(int progress) {

                            }
                            @Override
                            public void onSuccess(V2TIMMessage v2TIMMessage) {
                                if (view == null) return;
                                // The item built before sending is refreshed, not one made from
                                // the returned message.
                                view.updateMessage(messageItem);
                            }
                            @Override
                            public void onError(int code, String desc) {

                                if (view == null) return;
                                // Error code 10017 gets its own fixed toast text; any other code
                                // is turned into text by FollowMessages.toErrorMessage.
                                if (code == 10017){
                                    view.showToast("您被禁言了");
                                }else view.showToast(FollowMessages.toErrorMessage(code, desc));
                                view.markSendFailed(messageItem);
                            }
                        });
            }
    }

    @Override
    public void resendMessage(@NonNull BaseMessageItem item) {
        if (autoMarkRead) {
            item.setPlayed(true);
        }
        V2TIMManager.getMessageManager().sendMessage(
                item.getMessage2(),
                conversation.getType().value() == 1 ? conversation.getPeer() : null,
                conversation.getType().value() != 1 ? conversation.getPeer() : null,
                0,
                false,
                null,
                new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {

                    }
                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        if (view == null) return;
                        view.updateMessage(item);
                    }
                    @Override
                    public void onError(int code, String desc) {

                        if (view == null) return;
                        if (code == 10017){
                            view.showToast("您被禁言了");
                        }else view.showToast(FollowMessages.toErrorMessage(code, desc));
                        view.updateMessage(item);
                    }
                });
    }

    /**
     * Sets conversationMissing when the SDK's conversation list is empty, or when none of its
     * entries has the same ConversationManager key as this chat. The flag only ever goes from
     * false to true, so once it is set this method returns immediately.
     */
    private void checkConversationExists() {
        if (conversationMissing) return;

        List<TIMConversation> conversations = TIMManager.getInstance().getConversationList();
        if(conversations.isEmpty()) {
            conversationMissing = true;
        }else{
            // A result of -1 means no conversation matched. The filter compares keys rather than
            // object identity, so a different object for the same chat still counts as present.
            if(CollectionUtils.indexOfMatching(conversations, new CollectionUtils.ItemFilter<TIMConversation>() {
                @Override
                public boolean test(TIMConversation item) {
                    return isSameConversation(item);
                }

                private boolean isSameConversation(TIMConversation item) {
                    return ConversationManager.keyOfConversation(conversation).equals(ConversationManager.keyOfConversation(item));
                }
            }) == -1) {
                conversationMissing = true;
            }
        }
    }

    /**
     * Returns the integer "cmd" of custom message data, or null when the data is empty, not a
     * JSON object or has no usable "cmd".
     */
    private static Integer customCmd(String msgData) {
        try {
            JsonElement data = new JsonParser().parse(msgData);
            // Input that parses to a JSON array or primitive gives null, as does an object with no
            // cmd key.
            if (data == null || !data.isJsonObject()) return null;
            JsonObject json = data.getAsJsonObject();
            if (json.get("cmd") == null) return null;
            // A cmd that is present but not numeric makes getAsInt throw, and the catch below
            // turns that into null; malformed JSON text ends there too.
            return json.get("cmd").getAsInt();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Clears the view first, so SDK callbacks still in flight return at their view checks. It then
     * posts one event: chat_conversation_request when a send found this chat missing, otherwise
     * chat_conversation_read with a TypeInfo built from the peer and the type name.
     */
    @Override
    public void onDetach() {
        view = null;
        if(conversationMissing) {
            EventPoster.post("chat_conversation_request");
        }else {
            EventPoster.postWithBody(
                    "chat_conversation_read",
                    new TypeInfo(conversation.getPeer(), ChatHelper.conversationTypeName(conversation.getType())));
        }
    }
}
