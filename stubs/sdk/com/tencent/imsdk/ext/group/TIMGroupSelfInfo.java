/* Stand-in for the Tencent IM SDK class of the same name (the real one needs native code and Tencent's cloud); see v2/LocalIMServer. */
package com.tencent.imsdk.ext.group;

public class TIMGroupSelfInfo {
    private final String user;
    private final long silenceSeconds;

    public TIMGroupSelfInfo(String user, long silenceSeconds) {
        this.user = user;
        this.silenceSeconds = silenceSeconds;
    }

    public String getUser() {
        return user;
    }

    /** Server seconds at which this member's mute ends; 0 when not muted. */
    public long getSilenceSeconds() {
        return silenceSeconds;
    }
}
