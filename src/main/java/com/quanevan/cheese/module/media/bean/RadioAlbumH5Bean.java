package com.quanevan.cheese.module.media.bean;

/**
 * H5 打开专辑。
 */
public class RadioAlbumH5Bean {
    private long programId;
    private long userId;
    private int flag;

    public long getProgramId() {
        return programId;
    }

    public void setProgramId(long programId) {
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
