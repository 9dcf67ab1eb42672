/*
 * Declares the contract between the chat screen and its presenter: ChatView shows, adds, updates
 * and marks failed message items and reports what it holds, while ChatPresenter loads history,
 * sends and resends messages and is told when the screen detaches.
 */
package com.quanevan.cheese.module.chat.widget;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanevan.cheese.base.MvpContract;
import com.quanevan.cheese.module.chat.message.BaseMessageItem;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.List;

public interface ChatContract {
    interface ChatView extends MvpContract.MvpView {
        V2TIMMessage getLastMessage();
        List<V2TIMMessage> getCurrentMessages();
        void showMessages(@Nullable List<BaseMessageItem> list);
        void showOlderMessages(@Nullable List<BaseMessageItem> list);
        void addMessage(BaseMessageItem message);
        void updateMessage(BaseMessageItem message);
        void markSendFailed(BaseMessageItem message);
    }

    abstract class ChatPresenter {
        /**
         * Public so subclasses and their callbacks can reach it; ChatDefaultImpl sets it to null
         * in onDetach, so code that may run later checks it first.
         */
        public ChatView view;
        public TIMConversation conversation;

        public ChatPresenter(@NonNull ChatView view, @NonNull TIMConversation conversation) {
            this.view = view;
            this.conversation = conversation;
        }

        /**
         * Only swaps the conversation that later calls read; it does not reload any messages.
         */
        public void setConversation(TIMConversation conversation) {
            this.conversation = conversation;
        }

        public abstract void loadLatestMessages();

        public abstract void loadOlderMessages();

        public abstract void sendMessage2(@NonNull V2TIMMessage message);

        public abstract void resendMessage(@NonNull BaseMessageItem message);

        public abstract void onDetach();
    }
}
