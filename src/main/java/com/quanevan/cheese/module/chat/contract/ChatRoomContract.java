/*
 * Defines the presenter and view for a chat room. It covers everything in the audio contract plus
 * video, mute, pourout messages and Agora settings. The presenter is bound to View2 and reports
 * credentials, profile, ids, call status and call outcomes back through it.
 */
package com.quanevan.cheese.module.chat.contract;

import com.quanevan.cheese.base.BasePresenter;
import com.quanevan.cheese.base.MvpContract;
import com.quanevan.cheese.module.bean.QCloudCredentialBean;
import com.quanevan.cheese.module.chat.bean.AgoraBean;
import com.quanevan.cheese.module.chat.bean.ChatRoomConfig;
import com.tencent.imsdk.TIMUserProfile;

/**
 * 聊天室-契约接口
 */
public interface ChatRoomContract {

    /**
     * Implementations carry out each room step. This contract sets no call order.
     */
    abstract class Presenter extends BasePresenter<View2> {

        public abstract void requestCloudCredential();

        public abstract void requestUserProfile();

        public abstract void startCall();

        public abstract void joinChannel();

        public abstract void leaveChannel();

        public abstract void setupRoom(ChatRoomConfig config);

        public abstract void joinRoom(ChatRoomConfig config);

        /**
         * Video and audio muting are separate switches, each taking the wanted state and not
         * toggling.
         */
        public abstract void setVideoEnabled(boolean enabled);

        public abstract void setMuted(boolean muted);

        public abstract void sendCustomMessage(String text);

        public abstract void sendImMessage(String text);

        /**
         * A third send path, apart from custom and plain IM messages.
         */
        public abstract void sendPouroutMessage(String text);

        public abstract void endCall();

        public abstract void setNickName(String text);

    }

    /**
     * Receives presenter results, including the Agora configuration that the audio contract lacks.
     */
    interface View2 extends MvpContract.MvpView {

        void showCloudCredential(QCloudCredentialBean bean);

        /**
         * Delivers an AgoraBean to the view. How it is applied is up to the implementation.
         */
        void showAgoraConfig(AgoraBean agora);

        void showUserProfile(TIMUserProfile userInfo);

        void showCustomerId(long customerId);

        void showReceiverId(long receiverId);

        void showCallStatus(int status);

        void onCallAccepted();

        void onCallRejected();

        void onCallTimeout();

    }

}
