/*
 * A data holder for one message in a live room: a command number, the sender's id, nickname,
 * header, user status and VIP flag, the content, and a status.
 */
package com.quanevan.cheese.module.heart.bean;

/**
 * 直播间消息。
 */
public class HeartPourLiveMessageBean {
    /**
     * An int command code kept as received. Nothing here interprets it.
     */
    private int cmd;
    private long userId;
    private String userNickName;
    private String userHeader;
    private int userStatus;
    /**
     * A boolean read through isVip, not getVip, unlike the get-style boolean getters in the other
     * beans.
     */
    private boolean vip;
    private String content;
    private int status;

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public String getUserHeader() {
        return userHeader;
    }

    public void setUserHeader(String userHeader) {
        this.userHeader = userHeader;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
