/*
 * Detail of one radio album: its own title and photo, author fields, classify tags, the records as
 * RadioAlbumRecordBean items, subscription data and a nested Share block. Every field has a plain
 * getter and setter, with no checks or derived values.
 */
package com.quanevan.cheese.module.media.bean;

import java.util.List;

/**
 * 电台专辑详情。
 */
public class RadioAlbumDetailBean {
    /**
     * An int id, while userId below is long.
     */
    private int id;
    private String title;
    private String photoUrl;
    private String userPhotoUrl;
    private String nickname;
    private long userId;
    /**
     * A list of strings that is null until set.
     */
    private List<String> classify;
    /**
     * Null until set; nothing here orders or filters the records.
     */
    private List<RadioAlbumRecordBean> radioList;
    /**
     * An int rather than a boolean; no helper here turns it into a flag, so callers compare the
     * value themselves.
     */
    private int hasSubscribed;
    /**
     * Independent of hasSubscribed; changing one through its setter leaves the other as it was.
     */
    private int totalSubscribeCount;
    /**
     * Null until set; when present it carries the link, picture url and description below.
     */
    private Share share;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getUserPhotoUrl() {
        return userPhotoUrl;
    }

    public void setUserPhotoUrl(String userPhotoUrl) {
        this.userPhotoUrl = userPhotoUrl;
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

    public List<String> getClassify() {
        return classify;
    }

    public void setClassify(List<String> classify) {
        this.classify = classify;
    }

    public List<RadioAlbumRecordBean> getRadioList() {
        return radioList;
    }

    public void setRadioList(List<RadioAlbumRecordBean> radioList) {
        this.radioList = radioList;
    }

    public int getHasSubscribed() {
        return hasSubscribed;
    }

    public void setHasSubscribed(int hasSubscribed) {
        this.hasSubscribed = hasSubscribed;
    }

    public int getTotalSubscribeCount() {
        return totalSubscribeCount;
    }

    public void setTotalSubscribeCount(int totalSubscribeCount) {
        this.totalSubscribeCount = totalSubscribeCount;
    }

    public Share getShare() {
        return share;
    }

    public void setShare(Share share) {
        this.share = share;
    }

    /**
     * 分享信息
     */
    public static class Share {
        /**
         * All three are plain strings with no URL or length checks.
         */
        private String link;
        private String picUrl;
        private String description;

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
