/*
 * Carries a user id and whether that user is now followed. toString prints both fields.
 */
package com.quanevan.cheese.event.model;

/**
 * Defaults are id 0 and not followed until the setters are called.
 */
public class UserFollowSwitch {
    private long userId;
    private boolean follow;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    @Override
    public String toString() {
        return "UserFollowSwitch{" +
                "userId=" + userId +
                ", follow=" + follow +
                '}';
    }
}
