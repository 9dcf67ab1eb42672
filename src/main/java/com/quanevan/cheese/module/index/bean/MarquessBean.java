package com.quanevan.cheese.module.index.bean;

/**
 * One line of the mentor list's reviews marquee: "message + name 收到了一条好评". notify marks a line
 * that opens the new-user guide instead of the reviews.
 */
public class MarquessBean {
    private final boolean notify;
    private final String imAccount;
    private final String mentorId;
    private final String message;
    private final String defaultName;

    public MarquessBean(boolean notify, String imAccount, String mentorId, String message, String defaultName) {
        this.notify = notify;
        this.imAccount = imAccount;
        this.mentorId = mentorId;
        this.message = message;
        this.defaultName = defaultName;
    }

    public boolean isNotify() {
        return notify;
    }

    public String getMessage() {
        return message;
    }

    public String getDefaultName() {
        return defaultName;
    }
}
