/*
 * Data for one recommended counsellor card: identity, display fields, two activity counts and a
 * follow state, each with a plain getter and setter.
 */
package com.quanevan.cheese.module.bean;

/**
 * 关注页推荐的咨询师。
 */
public class RecommendMentorBean {
    /**
     * Numeric id held as a long, separate from qingshuoNo, which is kept as a string.
     */
    private long userId;
    private String qingshuoNo;
    private String photoUrl;
    private String nickname;
    /**
     * dynamicCount and answerCount are plain ints with no derived logic, and they stay 0 until
     * set.
     */
    private int dynamicCount;
    private int answerCount;
    /**
     * The only boolean here, read through isFollowed. setFollowed changes only this object and
     * sends no request.
     */
    private boolean followed;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getQingshuoNo() {
        return qingshuoNo;
    }

    public void setQingshuoNo(String qingshuoNo) {
        this.qingshuoNo = qingshuoNo;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getDynamicCount() {
        return dynamicCount;
    }

    public void setDynamicCount(int dynamicCount) {
        this.dynamicCount = dynamicCount;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }
}
