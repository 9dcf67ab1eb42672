/*
 * Carries one question with its asker's profile, its counters, the current user's read and warm
 * flags, and its answers. The empty constructor suits the setters; the full constructor takes
 * every field except warms, in declaration order, so warms stays null after it until setWarms.
 * hasWarm can be read through both getHasWarm and isHasWarm.
 */
package com.quanevan.cheese.module.index.bean;

import com.quanevan.cheese.module.dynamic.bean.DynamicWarmItemBean;

import java.util.List;

/**
 * An online question of the home feed. Stored by dao/OnlineQuestionsV2BeanDao (greenDAO), whose
 * columns follow the constructor's order; warms is not stored.
 */
public class OnlineQuestionsV2Bean {
    private int id;
    private int userId;
    private String title;
    private String content;
    private int audioLength;
    private String audioUrl;
    /**
     * An int flag, not a boolean; this class gives its values no meaning.
     */
    private int anonymous;
    private int status;
    /**
     * readNum, commentsNum and warmNum are stored as given; nothing here keeps commentsNum equal
     * to commentList's size or warmNum equal to warms' size.
     */
    private int readNum;
    private int commentsNum;
    private int warmNum;
    private int source;
    private int sort;
    private long createdAt;
    private long updatedAt;
    private String photoUrl;
    private String nickname;
    /**
     * gender and isMentorAnchor are Strings, so readers must compare text, not a boolean.
     */
    private String gender;
    private String isMentorAnchor;
    /**
     * Display text kept apart from createdAt; nothing in this class derives one from the other.
     */
    private String timeStr;
    private boolean hasRead;
    private boolean hasWarm;
    /**
     * The answers, each a CommentList; may be null when none were supplied.
     */
    private List<CommentList> commentList;
    /**
     * Left out of the full constructor, so it is only filled through setWarms.
     */
    private List<DynamicWarmItemBean> warms;

    public OnlineQuestionsV2Bean() {
    }

    /**
     * Arguments bind by position, and many neighbours share a type: passing readNum and
     * commentsNum in swapped order still compiles but stores each in the other's field.
     */
    public OnlineQuestionsV2Bean(int id, int userId, String title, String content, int audioLength, String audioUrl, int anonymous, int status, int readNum, int commentsNum, int warmNum, int source, int sort, long createdAt, long updatedAt, String photoUrl, String nickname, String gender, String isMentorAnchor, String timeStr, boolean hasRead, boolean hasWarm, List<CommentList> commentList) {
        this.id = id;
        this.userId = userId;
        this.title = title;
        this.content = content;
        this.audioLength = audioLength;
        this.audioUrl = audioUrl;
        this.anonymous = anonymous;
        this.status = status;
        this.readNum = readNum;
        this.commentsNum = commentsNum;
        this.warmNum = warmNum;
        this.source = source;
        this.sort = sort;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.photoUrl = photoUrl;
        this.nickname = nickname;
        this.gender = gender;
        this.isMentorAnchor = isMentorAnchor;
        this.timeStr = timeStr;
        this.hasRead = hasRead;
        this.hasWarm = hasWarm;
        this.commentList = commentList;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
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

    public int getAudioLength() {
        return audioLength;
    }

    public void setAudioLength(int audioLength) {
        this.audioLength = audioLength;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public int getAnonymous() {
        return anonymous;
    }

    public void setAnonymous(int anonymous) {
        this.anonymous = anonymous;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getReadNum() {
        return readNum;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public int getCommentsNum() {
        return commentsNum;
    }

    public void setCommentsNum(int commentsNum) {
        this.commentsNum = commentsNum;
    }

    public int getWarmNum() {
        return warmNum;
    }

    public void setWarmNum(int warmNum) {
        this.warmNum = warmNum;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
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

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getIsMentorAnchor() {
        return isMentorAnchor;
    }

    public void setIsMentorAnchor(String isMentorAnchor) {
        this.isMentorAnchor = isMentorAnchor;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    /**
     * A boolean getter in get form; it returns the same field that setHasRead writes.
     */
    public boolean getHasRead() {
        return hasRead;
    }

    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }

    public boolean getHasWarm() {
        return hasWarm;
    }

    public void setHasWarm(boolean hasWarm) {
        this.hasWarm = hasWarm;
    }

    /**
     * May return null, since neither constructor requires a list.
     */
    public List<CommentList> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentList> commentList) {
        this.commentList = commentList;
    }

    /**
     * Returns null after the full constructor until setWarms is called.
     */
    public List<DynamicWarmItemBean> getWarms() {
        return warms;
    }

    public void setWarms(List<DynamicWarmItemBean> warms) {
        this.warms = warms;
    }

    /**
     * Returns the same hasWarm field as getHasWarm, so both names always agree.
     */
    public boolean isHasWarm() {
        return hasWarm;
    }
}
