/*
 * Carries the fields passed when an H5 page opens an album: an int programId, a long userId and an
 * int flag whose values this class does not interpret.
 */
package com.quanevan.cheese.module.media.bean;

/**
 * H5 打开专辑。
 */
public class RadioAlbumH5Bean {
    private int programId;
    private long userId;
    private int flag;

    public int getProgramId() {
        return programId;
    }

    public void setProgramId(int programId) {
        this.programId = programId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
