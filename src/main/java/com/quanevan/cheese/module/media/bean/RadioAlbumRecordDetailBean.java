/*
 * Detail of one radio record: its own fields, its program's fields, author, two text fields, a
 * praise flag, a share url and recommended records. The outer class has getters and setters. The
 * nested RecommendListBean has getters only, so its fields stay 0 or null unless something other
 * than a setter call fills them.
 */
package com.quanevan.cheese.module.media.bean;

import java.util.List;

/**
 * 有声播音详情。
 */
public class RadioAlbumRecordDetailBean {
    /**
     * Long here, while RecommendListBean.radioId is int, so passing this value on to an int needs
     * a narrowing cast.
     */
    private long radioId;
    private String radioTitle;
    private String radioPhotoUrl;
    private String radioUrl;
    /**
     * An int with no unit stated in this class.
     */
    private int radioTimeLength;
    /**
     * Long here, while RadioAlbumH5Bean.programId is int.
     */
    private long programId;
    private String programTitle;
    private String programPhotoUrl;
    /**
     * Spelled nickName with a capital N, here and in RecommendListBean, so the accessors are
     * getNickName and setNickName.
     */
    private String nickName;
    private long userId;
    private String description;
    private String emotionaDepict;
    /**
     * An int rather than a boolean; nothing here maps it to a flag.
     */
    private int hasPraised;
    /**
     * A single string, unlike the nested Share object in RadioAlbumDetailBean.
     */
    private String shareUrl;
    /**
     * Null until set; no default empty list.
     */
    private List<RecommendListBean> recommendList;

    public long getRadioId() {
        return radioId;
    }

    public void setRadioId(long radioId) {
        this.radioId = radioId;
    }

    public String getRadioTitle() {
        return radioTitle;
    }

    public void setRadioTitle(String radioTitle) {
        this.radioTitle = radioTitle;
    }

    public String getRadioPhotoUrl() {
        return radioPhotoUrl;
    }

    public void setRadioPhotoUrl(String radioPhotoUrl) {
        this.radioPhotoUrl = radioPhotoUrl;
    }

    public String getRadioUrl() {
        return radioUrl;
    }

    public void setRadioUrl(String radioUrl) {
        this.radioUrl = radioUrl;
    }

    public int getRadioTimeLength() {
        return radioTimeLength;
    }

    public void setRadioTimeLength(int radioTimeLength) {
        this.radioTimeLength = radioTimeLength;
    }

    public long getProgramId() {
        return programId;
    }

    public void setProgramId(long programId) {
        this.programId = programId;
    }

    public String getProgramTitle() {
        return programTitle;
    }

    public void setProgramTitle(String programTitle) {
        this.programTitle = programTitle;
    }

    public String getProgramPhotoUrl() {
        return programPhotoUrl;
    }

    public void setProgramPhotoUrl(String programPhotoUrl) {
        this.programPhotoUrl = programPhotoUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEmotionaDepict() {
        return emotionaDepict;
    }

    public void setEmotionaDepict(String emotionaDepict) {
        this.emotionaDepict = emotionaDepict;
    }

    public int getHasPraised() {
        return hasPraised;
    }

    public void setHasPraised(int hasPraised) {
        this.hasPraised = hasPraised;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public List<RecommendListBean> getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(List<RecommendListBean> recommendList) {
        this.recommendList = recommendList;
    }

    /**
     * 相关推荐播音
     */
    public static class RecommendListBean {
        /**
         * This nested class has no setters, so its four fields cannot be assigned through any
         * method shown here.
         */
        private int radioId;
        private String photoUrl;
        private String title;
        private String nickName;

        public int getRadioId() {
            return radioId;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getNickName() {
            return nickName;
        }
    }
}
