/*
 * Holds one comment on a post's detail page through plain getters and setters.
 * DynamicCommentStrategy binds it and uses content both as text and, when it starts with "http",
 * as the voice clip address, with audioLength as the clip length.
 */
package com.quanevan.cheese.module.dynamic.bean;

/**
 * 动态详情里的一条评论。
 */
public class DynamicDetailCommentBean {
    private long id;
    private long userId;
    private String nickname;
    private String photoUrl;
    /**
     * Only 1 marks a counsellor in DynamicCommentStrategy, which then shows the chat button and
     * reports avatar taps.
     */
    private int isMentorAnchor;
    private String content;
    /**
     * DynamicCommentStrategy takes the voice address from content, not from this field.
     */
    private String audioUrl;
    private int audioLength;
    private String timeStr;
    /**
     * hasLike selects the like view and likeCount is shown as its text; nothing checks that the
     * two agree.
     */
    private boolean hasLike;
    private int likeCount;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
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

    public int getIsMentorAnchor() {
        return isMentorAnchor;
    }

    public void setIsMentorAnchor(int isMentorAnchor) {
        this.isMentorAnchor = isMentorAnchor;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public int getAudioLength() {
        return audioLength;
    }

    public void setAudioLength(int audioLength) {
        this.audioLength = audioLength;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public boolean isHasLike() {
        return hasLike;
    }

    public void setHasLike(boolean hasLike) {
        this.hasLike = hasLike;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }
}
