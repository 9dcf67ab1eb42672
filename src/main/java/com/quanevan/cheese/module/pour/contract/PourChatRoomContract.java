/*
 * Declares the MVP contract for a voice chat room. View2 lists the callbacks a screen receives for
 * call start, connection and end, IM login, an AgoraBean, a TIMUserProfile, two long countdowns, a
 * nickname and two int status codes. The abstract Presenter, bound to View2 through BasePresenter,
 * lists the room, call, timer, mute and status-query actions a screen can trigger.
 */
package com.quanevan.cheese.module.pour.contract;

import com.quanevan.cheese.base.BasePresenter;
import com.quanevan.cheese.base.MvpContract;
import com.quanevan.cheese.module.chat.bean.AgoraBean;
import com.quanevan.cheese.module.chat.bean.ChatRoomConfig;
import com.tencent.imsdk.TIMUserProfile;

public interface PourChatRoomContract {
    interface View2 extends MvpContract.MvpView {

        /**
         * The three call callbacks take no arguments, so the view learns call state only from
         * which one is invoked.
         */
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

        void showNickName(String s);

        /**
         * Online and phone statuses arrive as raw int codes, and the view interprets them.
         */
        void onOnlineStatus(int onlineStatus);

        void onPhoneStatus(int phoneStatus);
    }

    abstract class Presenter extends BasePresenter<View2> {
        public abstract void setNickName(String remark);

        public abstract void joinChatRoom(ChatRoomConfig config);

        public abstract void enterRoom();

        public abstract void exitRoom();

        /**
         * pouroutId is an int here while PourSelectMentorBean holds it as a String, so callers
         * convert it before calling.
         */
        public abstract void sendCallRequest(String roomId, String mentorId, int sex, int pouroutId);

        /**
         * 开始倒计时
         */
        public abstract void startTimer();

        public abstract void updateRoomConfig(ChatRoomConfig config);

        public abstract void requestMentorCall(String roomId, String callId, int type);

        public abstract void stopTimer();

        /**
         * selected is the only argument, so the view passes the new mute state directly.
         */
        public abstract void setMuted(boolean selected);

        public abstract void queryMentorStatus(String roomId);

        public abstract void queryUserStatus(String roomId);

        /**
         * 请求房间信息
         */
        public abstract void queryRoomInfo(String roomId);

    }
}
