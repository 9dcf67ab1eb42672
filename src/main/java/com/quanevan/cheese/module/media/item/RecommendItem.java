/*
 * Card data for one recommended radio record. fromRecommend builds it from a recommend bean inside
 * a radio album detail, and MediaItem collects the results into its recommend list.
 */
package com.quanevan.cheese.module.media.item;

import com.quanevan.cheese.module.media.bean.RadioAlbumRecordDetailBean;

public class RecommendItem {
    /**
     * Always 1 from fromRecommend, the same value MediaItem uses for radio album records.
     */
    private int mediaType;

    /**
     * The recommended record's radio id, held as an int.
     */
    private int recordId;

    private String photoUrl;
    private String title;
    private String author;

    /**
     * Copies only radioId, photoUrl, title and nickname. The nickname becomes author.
     */
    public static RecommendItem fromRecommend(RadioAlbumRecordDetailBean.RecommendListBean listBean) {
        RecommendItem item = new RecommendItem();
        item.setMediaType(1);

        item.setRecordId(listBean.getRadioId());

        item.setPhotoUrl(listBean.getPhotoUrl());
        item.setTitle(listBean.getTitle());
        item.setAuthor(listBean.getNickName());

        return item;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }
}
