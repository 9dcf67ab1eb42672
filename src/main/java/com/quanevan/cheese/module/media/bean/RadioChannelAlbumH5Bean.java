/*
 * Carries the two values of a channel opened from an H5 page, a title and the classify id, as
 * plain fields with accessors and no logic.
 */
package com.quanevan.cheese.module.media.bean;

/**
 * H5 打开频道。
 */
public class RadioChannelAlbumH5Bean {
    private String title;
    private int classifyId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(int classifyId) {
        this.classifyId = classifyId;
    }
}
