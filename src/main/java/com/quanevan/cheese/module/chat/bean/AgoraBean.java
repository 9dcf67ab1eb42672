package com.quanevan.cheese.module.chat.bean;

/**
 * A voice channel the server opened for a call: its name and the token to join it.
 */
public class AgoraBean {
    private String token;
    private String channelName;

    public String getToken() {
        return token;
    }

    public String getChannelName() {
        return channelName;
    }
}
