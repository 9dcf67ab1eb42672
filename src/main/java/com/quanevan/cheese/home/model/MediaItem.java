/*
 * A row object for one play-history entry, built from a MediaExtraJsonBean by fromBean and then
 * given its times through the setters. The id comes from the bean's parent, so entries for records
 * of the same album share a key, while mediaId names the record itself.
 */
package com.quanevan.cheese.home.model;

import com.quanevan.cheese.module.media.bean.MediaExtraJsonBean;

/**
 * A play-history entry (table MEDIA_PLAY_HISTORY_ENTRY): the album, the last record played in it and, as update time, the position reached.
 */
public class MediaItem {

    private Long id;
    private long mediaId;
    private int mediaType;
    private String title;
    private String parentTitle;
    private String imageUrl;
    private String author;
    /**
     * fromBean sets neither time field, so both stay 0 until the caller sets them.
     */
    private long createTime;
    private long updateTime;

    /**
     * The history entry of a played record: one row per album (the key is the album id), holding
     * the last record played in it.
     */
    public static MediaItem fromBean(MediaExtraJsonBean bean) {
        MediaItem item = new MediaItem();
        // Example: playing record 12 and then record 13 of album 5 yields two items, both with id
        // 5; the later one carries mediaId 13.
        item.setId(bean.getParentId());
        item.setMediaId(bean.getId());
        // The media type, titles, image and author are taken straight from the bean with no
        // checks; null strings stay null.
        item.setMediaType(bean.getMediaType());
        item.setTitle(bean.getTitle());
        item.setParentTitle(bean.getParentTitle());
        item.setImageUrl(bean.getImageUrl());
        item.setAuthor(bean.getAuthor());
        return item;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getMediaId() {
        return mediaId;
    }

    public void setMediaId(long mediaId) {
        this.mediaId = mediaId;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getParentTitle() {
        return parentTitle;
    }

    public void setParentTitle(String parentTitle) {
        this.parentTitle = parentTitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
