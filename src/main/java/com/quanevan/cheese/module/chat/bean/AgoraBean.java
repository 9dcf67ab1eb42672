package com.quanevan.cheese.module.chat.bean;

/**
 * A voice channel the server opened for a call: its name, the token to join it and which engine
 * runs it (channel 1 Agora, else TRTC).
 */
public class AgoraBean {
    private String token;
    private String channelName;
    private int channel;
    /** the TRTC room of the call (channel other than 1) */
    private String roomId;

    public String getToken() {
        return token;
    }

    public String getChannelName() {
        return channelName;
    }

    public int getChannel() {
        return channel;
    }

    public String getRoomId() {
        return roomId;
    }
}
