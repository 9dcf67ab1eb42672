/* Stand-in for the Agora RTC SDK class of the same name (the real SDK needs native code and Agora's cloud): the constants the app uses. */
package io.agora.rtc;

public class Constants {
    public static final int RENDER_MODE_HIDDEN = 1;
    public static final int CHANNEL_PROFILE_COMMUNICATION = 0;
    public static final int REMOTE_VIDEO_STATE_DECODING = 2;
    public static final int REMOTE_AUDIO_STATE_DECODING = 2;
}
