/*
 * Carries one customer review: its order position, a photo, review text, a nickname, a timestamp,
 * a goodNumber string and the mentorId string, plus an optional nested mentor object. Fields are
 * only stored and returned, and nothing checks or converts them.
 */
package com.quanevan.cheese.module.index.bean;

public class CustomerSayBean {

    private int orderIndex;
    private String photoUrl;
    private String goodNumber;
    private String evaluationContent;
    private String mentorId;
    /**
     * Stored as a raw long. No unit or time zone is applied here, so any conversion belongs to the
     * caller.
     */
    private long createdAt;
    private String nickname;

    /**
     * The nested mentor record. It is set apart from mentorId, so nothing keeps the two in
     * agreement, and it may be null.
     */
    private MentorsV2Bean mentor;

    public int getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(int orderIndex) {
        this.orderIndex = orderIndex;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getGoodNumber() {
        return goodNumber;
    }

    public void setGoodNumber(String goodNumber) {
        this.goodNumber = goodNumber;
    }

    public String getEvaluationContent() {
        return evaluationContent;
    }

    public void setEvaluationContent(String evaluationContent) {
        this.evaluationContent = evaluationContent;
    }

    public String getMentorId() {
        return mentorId;
    }

    public void setMentorId(String mentorId) {
        this.mentorId = mentorId;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public MentorsV2Bean getMentor() {
        return mentor;
    }

    public void setMentor(MentorsV2Bean mentor) {
        this.mentor = mentor;
    }
}
