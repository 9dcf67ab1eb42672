/*
 * Defines the presenter and view for an audio call. The presenter is bound to View2 through
 * BasePresenter. It takes room settings from ChatRoomConfig, handles channel and room entry and
 * exit, and sends messages. Results come back through the View2 callbacks: credentials, profile,
 * ids, call status and the accepted, rejected or timeout outcomes. It matches ChatRoomContract
 * except for the video, mute, pourout and Agora members.
 */
package com.quanevan.cheese.module.chat.contract;

import com.quanevan.cheese.base.BasePresenter;
import com.quanevan.cheese.base.MvpContract;
import com.quanevan.cheese.module.bean.QCloudCredentialBean;
import com.quanevan.cheese.module.chat.bean.ChatRoomConfig;
import com.tencent.imsdk.TIMUserProfile;

/**
 * 聊天室-契约接口
 */
public interface AudioChatContract {

    /**
     * Implementations supply each call step. Callers choose the order, since none is fixed here.
     */
    abstract class Presenter extends BasePresenter<View2> {

        public abstract void requestCloudCredential();

        public abstract void requestUserProfile();

        public abstract void startCall();

        public abstract void joinChannel();

        public abstract void leaveChannel();

        /**
         * Takes the whole room configuration, so roles and ids come from one ChatRoomConfig.
         */
        public abstract void setupRoom(ChatRoomConfig config);

        public abstract void joinRoom(ChatRoomConfig config);

        /**
         * Two send methods keep custom-payload messages apart from plain IM text messages.
         */
        public abstract void sendCustomMessage(String text);

        public abstract void sendImMessage(String text);

        public abstract void endCall();

        public abstract void setNickName(String text);

    }

    /**
     * Receives results from the presenter. Only the three outcome callbacks separate accept,
     * reject and timeout.
     */
    interface View2 extends MvpContract.MvpView {

        void showCloudCredential(QCloudCredentialBean bean);

        void showUserProfile(TIMUserProfile userInfo);

        void showCustomerId(long customerId);

        void showReceiverId(long receiverId);

        void showCallStatus(int status);

        void onCallAccepted();

        void onCallRejected();

        void onCallTimeout();

    }

}
