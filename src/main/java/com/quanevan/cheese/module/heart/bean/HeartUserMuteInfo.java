/*
 * Holds two flags for a user in a room: whether speaking is muted and whether the mic is muted.
 */
package com.quanevan.cheese.module.heart.bean;

/**
 * 房内用户的禁言/禁麦。
 */
public class HeartUserMuteInfo {
    private boolean muteSpeak;
    private boolean muteMic;

    public boolean getMuteSpeak() {
        return muteSpeak;
    }

    public void setMuteSpeak(boolean muteSpeak) {
        this.muteSpeak = muteSpeak;
    }

    public boolean getMuteMic() {
        return muteMic;
    }

    public void setMuteMic(boolean muteMic) {
        this.muteMic = muteMic;
    }
}
