package com.quanevan.cheese.module.heart.rtc;

import com.tencent.trtc.TRTCCloudDef;

import java.util.ArrayList;

/**
 * Room events of HeartRtcManager. The call rooms (CallManager) follow users' status and leaving; the heart
 * rooms (HeartCallController) follow command messages and tips; both take the rest.
 */
public interface HeartRtcObserver {
    void onError(int errorCode, String errorMsg);

    void onUserAudioAvailable(String userId, boolean available);

    void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality);

    void onRemoteUserEnterRoom(String userId);

    /** A user of the room sent a status: the command number of the message. */
    default void onUserStatus(String userId, int userStatus) {
    }

    default void onRemoteUserExitRoom(String userId) {
    }

    /** A command message of the room (the same message as onUserStatus, for the heart rooms). */
    default void onCmdReceived(String userId, int messageType) {
    }

    default void onTip(String tip) {
    }
}
