package com.quanevan.cheese.module.chat.bean;

/**
 * Custom IM message of a follow (cmd 390, 391, 415): status 1 the other side followed the user,
 * else they read the reviews.
 */
public class FollowStatus {
    private int status;
    private int cmd;

    public FollowStatus(int status, int cmd) {
        this.status = status;
        this.cmd = cmd;
    }

    public int getStatus() {
        return status;
    }
}
