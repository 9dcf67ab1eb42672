/*
 * A flat record of one subscribed column: its topic id, title, cover photo URL, teacher name and
 * course count. Each value has a getter and setter and nothing more.
 */
package com.quanevan.cheese.module.media.bean;

/**
 * 订阅的专栏。
 */
public class SubscriptionAudioColumnBean {
    private int topicId;
    private String title;
    private String photoUrl;
    private String teacherName;
    /**
     * Stored as given. Nothing in this class counts or checks it.
     */
    private int courseCount;

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public int getCourseCount() {
        return courseCount;
    }

    public void setCourseCount(int courseCount) {
        this.courseCount = courseCount;
    }
}
