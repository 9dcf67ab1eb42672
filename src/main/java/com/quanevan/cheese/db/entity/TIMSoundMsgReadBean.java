package com.quanevan.cheese.db.entity;

/**
 * Whether a received voice message was played, keyed by the sound's uuid.
 */
public class TIMSoundMsgReadBean {

    private String uuid;
    private boolean read;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public boolean getRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
