package com.quanevan.cheese.module.heart.rtc;

/**
 * Callbacks of HeartRtcManager's room requests.
 */
public interface HeartRtcEvents {

    /**
     * The result of entering a room or placing a call: code 0 on success, else the error code and its message.
     */
    interface OnComplete {
        void onCallback(int code, String message);
    }
}
