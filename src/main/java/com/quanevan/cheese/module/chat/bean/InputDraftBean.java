/*
 * Stores unsent input text together with the user it belongs to and a mentor/anchor marker.
 */
package com.quanevan.cheese.module.chat.bean;

/**
 * @desc 功能描述： 草稿
 */
public class InputDraftBean {

    private String draft;
    /**
     * Stored as a long and defaults to 0 until it is set.
     */
    private long userId;
    /**
     * An int code, not a boolean. Its values are not checked.
     */
    private int isMentorAnchor;

    public String getDraft() {
        return draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getIsMentorAnchor() {
        return isMentorAnchor;
    }

    public void setIsMentorAnchor(int isMentorAnchor) {
        this.isMentorAnchor = isMentorAnchor;
    }
}
