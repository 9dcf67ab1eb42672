/*
 * One course of a column, holding paired course and topic fields plus author fields behind getters
 * and setters. There is no logic in the class.
 */
package com.quanevan.cheese.module.media.bean;

/**
 * 专栏的一节课程。
 */
public class AudioColumnRecordBean {
    /**
     * courseId and topicId are both long and are set independently; nothing here checks that they
     * belong together.
     */
    private long courseId;
    private long topicId;
    /**
     * Titles and covers come in pairs, one course-prefixed and one topic-prefixed, and each is
     * stored as a plain string.
     */
    private String courseTitle;
    private String topicTitle;
    /**
     * Stored as a plain string; no URL check happens here.
     */
    private String audioUrl;
    private String courseCover;
    private String topicCover;
    private String nickname;
    /**
     * A long id paired with the nickname field above; both are 0 or null until set.
     */
    private long userId;

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getCourseCover() {
        return courseCover;
    }

    public void setCourseCover(String courseCover) {
        this.courseCover = courseCover;
    }

    public String getTopicCover() {
        return topicCover;
    }

    public void setTopicCover(String topicCover) {
        this.topicCover = topicCover;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
