/*
 * Holds one order review as shown in a list: reviewer photo and nickname, an int score, a time
 * string, a method id, the text, the tag texts and a reply. There are only accessors. Nothing
 * bounds the score or checks the strings.
 */
package com.quanevan.cheese.module.order.bean;

/**
 * 订单评价。
 */
public class EvaluateListBean {
    private String photoUrl;
    private String nickname;
    private int score;
    private String time;
    private int methodId;
    private String content;
    /**
     * This is an array, so the getter hands out the very array the bean holds, and changing its
     * elements changes the bean.
     */
    private String[] commentModelContents;
    private String reply;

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

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getMethodId() {
        return methodId;
    }

    public void setMethodId(int methodId) {
        this.methodId = methodId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String[] getCommentModelContents() {
        return commentModelContents;
    }

    /**
     * Stores the given array reference as is, without a copy.
     */
    public void setCommentModelContents(String[] commentModelContents) {
        this.commentModelContents = commentModelContents;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }
}
