/*
 * Groups a CourseInfoBean with its note count, a bought flag, a package id, a member flag, a share
 * URL and a list of free-listen items of the same info type. It is a plain holder with no logic,
 * so each value is exactly what was last set.
 */
package com.quanevan.cheese.module.course.bean;

import java.util.List;

public class CourseDetailsBean {

    private CourseInfoBean data;
    /**
     * An int here, unlike the String noteCount on CourseBean.
     */
    private int noteCount;
    private boolean buy;
    private long packageId;//专栏id
    /**
     * Stored as an int rather than a boolean, so callers compare it to a number.
     */
    private int isMember;//是否是会员

    private List<CourseInfoBean> freeListenList;

    private String shareUrl;

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * Returns the stored list itself, or null if it was never set, so changes made through it also
     * change this bean.
     */
    public List<CourseInfoBean> getFreeListenList() {
        return freeListenList;
    }

    public void setFreeListenList(List<CourseInfoBean> freeListenList) {
        this.freeListenList = freeListenList;
    }

    public int getIsMember() {
        return isMember;
    }

    public void setIsMember(int isMember) {
        this.isMember = isMember;
    }

    public long getPackageId() {
        return packageId;
    }

    public void setPackageId(long packageId) {
        this.packageId = packageId;
    }

    public boolean isBuy() {
        return buy;
    }

    public void setBuy(boolean buy) {
        this.buy = buy;
    }

    public CourseInfoBean getData() {
        return data;
    }

    public void setData(CourseInfoBean data) {
        this.data = data;
    }

    public int getNoteCount() {
        return noteCount;
    }

    public void setNoteCount(int noteCount) {
        this.noteCount = noteCount;
    }
}
