/*
 * MVP contract for a call room. Its View2 callbacks match PourChatRoomContract's view one for one,
 * and its Presenter shares most of that contract's actions. It adds leaveRoom alongside exitRoom
 * and a checkRoomAvailable action that answers through Callback2<Boolean>. It has no setMuted or
 * queryUserStatus, so this room offers no mute control or user-status query.
 */
package com.quanevan.cheese.module.pour.contract;

import com.quanevan.cheese.base.BasePresenter;
import com.quanevan.cheese.base.Callback2;
import com.quanevan.cheese.base.MvpContract;
import com.quanevan.cheese.module.chat.bean.AgoraBean;
import com.quanevan.cheese.module.chat.bean.ChatRoomConfig;
import com.tencent.imsdk.TIMUserProfile;

public interface PourRoomContract {
    interface View2 extends MvpContract.MvpView {

        void onCallStart();

        void onCallEnd();

        void onCallConnected();

        /**
         * 登录成功
         */
        void onImLogin();

        /**
         * 请求声网数据
         */
        void onAgoraConfig(AgoraBean bean);

        /**
         * 请求好友信息
         */
        void onUserProfile(TIMUserProfile config);

        /**
         * 显示咨询人剩余通话时间
         */
        void showCountdown(long timeStamp);

        /**
         * 显示导师剩余通话时间
         */
        void showMentorCountdown(long timeStamp);

        /**
         * The nickname arrives as a plain String, and the view decides how to display it.
         */
        void showNickName(String s);

        void onOnlineStatus(int onlineStatus);

        void onPhoneStatus(int phoneStatus);
    }

    abstract class Presenter extends BasePresenter<View2> {
        public abstract void setNickName(String remark);

        public abstract void joinChatRoom(ChatRoomConfig config);

        public abstract void enterRoom();

        public abstract void exitRoom();

        /**
         * pouroutId is an int here, like the same method in PourChatRoomContract, so String ids
         * from beans need converting first.
         */
        public abstract void sendCallRequest(String roomId, String mentorId, int sex, int pouroutId);

        /**
         * 开始倒计时
         */
        public abstract void startTimer();

        /**
         * A separate action from exitRoom, and both take no arguments.
         */
        public abstract void leaveRoom();

        public abstract void stopTimer();

        public abstract void updateRoomConfig(ChatRoomConfig config);

        public abstract void requestMentorCall(String roomId, String callId, int type);

        public abstract void queryMentorStatus(String roomId);

        /**
         * 请求房间信息
         */
        public abstract void queryRoomInfo(String roomId);

        /**
         * Returns void and hands the Boolean to next, so callers must continue their flow inside
         * the callback instead of using a return value.
         */
        public abstract void checkRoomAvailable(String roomId, Callback2<Boolean> next);
    }
}
