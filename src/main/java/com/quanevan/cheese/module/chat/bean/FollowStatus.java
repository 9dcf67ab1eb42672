package com.quanevan.cheese.module.chat.bean;

/**
 * Custom IM message of a follow: status 1 the other side followed the user, else they read the reviews.
 */
public class FollowStatus {
    private int status;

    public int getStatus() {
        return status;
    }
}
