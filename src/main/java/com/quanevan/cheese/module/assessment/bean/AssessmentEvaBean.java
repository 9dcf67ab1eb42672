/*
 * One review of an assessment: its author, text, like count and like flag. AssessmentEvaStrategy
 * binds it, and AssessDetailPresenter.admireEvaluate hands one to its callback.
 */
package com.quanevan.cheese.module.assessment.bean;

/**
 * 测评的一条评价。
 */
public class AssessmentEvaBean {
    /**
     * Spelled evalauteId in the field, the getter and the setter alike.
     */
    private String evalauteId;
    private String nickname;
    private String photoUrl;
    private String content;
    /**
     * An int flag, not a boolean; AssessmentEvaStrategy marks the like count selected when it is
     * 0.
     */
    private int hasAdmire;
    private int goodNum;

    public String getEvalauteId() {
        return evalauteId;
    }

    public void setEvalauteId(String evalauteId) {
        this.evalauteId = evalauteId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getHasAdmire() {
        return hasAdmire;
    }

    public void setHasAdmire(int hasAdmire) {
        this.hasAdmire = hasAdmire;
    }

    public int getGoodNum() {
        return goodNum;
    }

    public void setGoodNum(int goodNum) {
        this.goodNum = goodNum;
    }
}
