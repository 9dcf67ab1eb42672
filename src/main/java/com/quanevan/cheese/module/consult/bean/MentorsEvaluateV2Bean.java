/*
 * Holds one review for display: who wrote it, the score, when, by which method and the text.
 */
package com.quanevan.cheese.module.consult.bean;

/**
 * One review of a mentor.
 */
public class MentorsEvaluateV2Bean {
    private String photoUrl;
    private String nickname;
    /**
     * A float, so fractional scores such as half stars can be held.
     */
    private float score;
    /**
     * A long timestamp; this class does not format it.
     */
    private long createdAt;
    private String methodName;
    private String evaluationContent;
    /**
     * Kept as a raw integer; this class does not interpret it.
     */
    private int orderIndex;

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public float getScore() {
        return score;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getMethodName() {
        return methodName;
    }

    public String getEvaluationContent() {
        return evaluationContent;
    }

    public int getOrderIndex() {
        return orderIndex;
    }

}
