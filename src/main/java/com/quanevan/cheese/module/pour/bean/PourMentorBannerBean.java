/*
 * Holds one mentor entry for a banner list: display strings, two int status codes, and an isSelect
 * flag that a list can use to track which entry the user picked.
 */
package com.quanevan.cheese.module.pour.bean;

public class PourMentorBannerBean {

    private String photoUrl;
    /**
     * count is kept as a String, so any arithmetic on it needs parsing first.
     */
    private String count;
    private String mentorId;
    private String mentorUserId;
    private String nickname;
    private int online;
    private int phoneStatus;
    /**
     * This is the only field with an explicit initial value; false means a new entry starts
     * unselected until setSelect(true) is called.
     */
    private boolean isSelect = false;

    /**
     * The getter is named isSelect() after the field, and it pairs with setSelect() rather than a
     * setIsSelect().
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getMentorId() {
        return mentorId;
    }

    public void setMentorId(String mentorId) {
        this.mentorId = mentorId;
    }

    public String getMentorUserId() {
        return mentorUserId;
    }

    public void setMentorUserId(String mentorUserId) {
        this.mentorUserId = mentorUserId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public int getPhoneStatus() {
        return phoneStatus;
    }

    public void setPhoneStatus(int phoneStatus) {
        this.phoneStatus = phoneStatus;
    }
}
