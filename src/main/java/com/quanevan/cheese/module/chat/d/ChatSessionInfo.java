/*
 * Carries a session title plus the user id and user type behind it, fixed at construction and
 * exposed through getters.
 */
package com.quanevan.cheese.module.chat.d;

/**
 * 包含用户与会话信息
 */
public class ChatSessionInfo {
    private String title;
    /**
     * Stays -1 when the title-only constructor is used, so -1 means no user id was supplied.
     */
    private long userId = -1;
    /**
     * Stays 3 when the title-only constructor is used; only the three-argument constructor can
     * change it.
     */
    private int userType = 3;

    public ChatSessionInfo(String title) {
        this.title = title;
    }

    public ChatSessionInfo(String title, long userId, int userType) {
        this.title = title;
        this.userId = userId;
        this.userType = userType;
    }

    public String getTitle() {
        return title;
    }

    public long getUserId() {
        return userId;
    }

    public int getUserType() {
        return userType;
    }
}
