/*
 * Holds a single post as the detail page shows it, through plain getters and setters. It mirrors
 * the post fields of DynamicItemBean and adds hasLike and likeCount. It has no commentList, type
 * or useCount and is not Parcelable, so unlike DynamicItemBean it cannot be passed as a
 * Parcelable. DynamicDetailContact hands it to the view together with a separate
 * DynamicDetailCommentPackageBean that carries the comments.
 */
package com.quanevan.cheese.module.dynamic.bean;

import java.util.List;

/**
 * 动态详情。
 */
public class DynamicDetailBean {
    private long id;
    private long userId;
    private String nickname;
    private String photoUrl;
    /**
     * An int flag, not a boolean. DynamicStrategyV2 treats 0 as anonymous on the same-named field
     * of the list bean.
     */
    private int anonymous;
    private int gender;
    /**
     * An int flag; DynamicCommentStrategy treats only 1 as a counsellor on comments.
     */
    private int isMentorAnchor;
    private String title;
    private String content;
    private String audioUrl;
    private int audioLength;
    /**
     * May be null until set, so readers should check for null or empty before taking an element.
     */
    private List<String> pictureList;
    private List<TopicBean> topics;
    private List<DynamicWarmItemBean> warms;
    /**
     * Count and flag are independent fields; nothing here keeps warmNum in step with the size of
     * warms or with hasWarm.
     */
    private int warmNum;
    private boolean hasWarm;
    /**
     * Boolean properties named hasX get getters named isHasX.
     */
    private boolean hasLike;
    private int likeCount;
    private int commentsNum;
    /**
     * A display string; the list strategies put the same-named field straight into tv_time.
     */
    private String timeStr;
    private int readNum;
    private String sharePhoto;
    /**
     * sharePhoto and shareUrl are plain strings with no validation here.
     */
    private String shareUrl;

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

    public int getAnonymous() {
        return anonymous;
    }

    public void setAnonymous(int anonymous) {
        this.anonymous = anonymous;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getIsMentorAnchor() {
        return isMentorAnchor;
    }

    public void setIsMentorAnchor(int isMentorAnchor) {
        this.isMentorAnchor = isMentorAnchor;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public List<String> getPictureList() {
        return pictureList;
    }

    public void setPictureList(List<String> pictureList) {
        this.pictureList = pictureList;
    }

    public List<TopicBean> getTopics() {
        return topics;
    }

    public void setTopics(List<TopicBean> topics) {
        this.topics = topics;
    }

    public List<DynamicWarmItemBean> getWarms() {
        return warms;
    }

    public void setWarms(List<DynamicWarmItemBean> warms) {
        this.warms = warms;
    }

    public int getWarmNum() {
        return warmNum;
    }

    public void setWarmNum(int warmNum) {
        this.warmNum = warmNum;
    }

    public boolean isHasWarm() {
        return hasWarm;
    }

    public void setHasWarm(boolean hasWarm) {
        this.hasWarm = hasWarm;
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

    public int getCommentsNum() {
        return commentsNum;
    }

    public void setCommentsNum(int commentsNum) {
        this.commentsNum = commentsNum;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public int getReadNum() {
        return readNum;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public String getSharePhoto() {
        return sharePhoto;
    }

    public void setSharePhoto(String sharePhoto) {
        this.sharePhoto = sharePhoto;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
