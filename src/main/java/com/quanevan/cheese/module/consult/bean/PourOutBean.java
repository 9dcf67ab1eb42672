package com.quanevan.cheese.module.consult.bean;

/**
 * The state of the user's open pour request: how many mentors were told and signed up.
 */
public class PourOutBean {
    private int noticeCount;
    private int signCount;

    public int getNoticeCount() {
        return noticeCount;
    }

    public int getSignCount() {
        return signCount;
    }

}
