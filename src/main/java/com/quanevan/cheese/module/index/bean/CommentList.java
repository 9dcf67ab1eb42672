/*
 * Holds one answer as plain get/set fields; OnlineQuestionsV2Bean keeps a list of these in
 * commentList.
 */
package com.quanevan.cheese.module.index.bean;

/**
 * A counsellor's answer to an online question: text, or an audio address starting with "http".
 */
public class CommentList {
    /**
     * userId, photoUrl and nickname describe who gave the answer.
     */
    private int userId;
    private String photoUrl;
    private String nickname;
    /**
     * Readers tell text from audio by the content string itself, since no separate type field
     * exists here.
     */
    private String content;
    private int audioLength;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getAudioLength() {
        return audioLength;
    }

    public void setAudioLength(int audioLength) {
        this.audioLength = audioLength;
    }
}
