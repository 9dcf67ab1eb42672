/*
 * Carries a play state: an int for the kind of object played, an int status, the id the state
 * applies to and a free flag. The only constructor takes all four values at once, and setters can
 * change each afterwards.
 */
package com.quanevan.cheese.module.course.bean;

public class CoursePlayStatus {

    private int playObject;

    private int playStatus;
    private long id;
    private boolean free;

    public boolean isFree() {
        return free;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    /**
     * There is no no-argument constructor, so an instance cannot be created without supplying all
     * four values.
     */
    public CoursePlayStatus(int playObject, int playStatus, long id, boolean free) {
        this.playObject = playObject;
        this.playStatus = playStatus;
        this.id = id;
        this.free = free;
    }

    public int getPlayObject() {
        return playObject;
    }

    public void setPlayObject(int playObject) {
        this.playObject = playObject;
    }

    public int getPlayStatus() {
        return playStatus;
    }

    public void setPlayStatus(int playStatus) {
        this.playStatus = playStatus;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
