/*
 * Holds one radio album record, which MediaExtraJsonBean.transform reads field by field, copying
 * the title, url, photo and program data, nickname, anchorUserId and timeLength into a RADIO_ALBUM
 * item; the counters, dates and description are not used in that conversion.
 */
package com.quanevan.cheese.module.media.bean;

public class RadioAlbumRecordBean {

    private int scanTimes;
    private int hasPraised;
    /**
     * Becomes the converted item's parentImageUrl, while photoUrl becomes its imageUrl.
     */
    private String programPhotoUrl;
    /**
     * String counterpart of timeLength; the conversion to a playable item reads the numeric
     * timeLength, not this string.
     */
    private String timeLong;
    private int playTimes;
    private int praiseCount;
    private int count;
    private String createdStr;
    private String title;
    private String url;
    private long createdAt;
    private String photoUrl;

    /**
     * Copied unchanged into MediaExtraJsonBean.length for radio album items.
     */
    private long timeLength;
    /**
     * Becomes the converted item's parentTitle, while title stays the item title.
     */
    private String programName;
    private String nickname;
    /**
     * Copied into the converted item's authorUserId; it is a long on both sides, so no narrowing
     * happens.
     */
    private long anchorUserId;
    /**
     * Declared int here and widened to long when copied into MediaExtraJsonBean.id; getSign then
     * uses it as the middle part of the key.
     */
    private int id;
    /**
     * Used as the converted item's parentId, so it becomes the last part of that item's sign, e.g.
     * "1-42-7" for programId 7.
     */
    private int programId;
    private String description;

    public int getScanTimes() {
        return scanTimes;
    }

    public void setScanTimes(int scanTimes) {
        this.scanTimes = scanTimes;
    }

    public int getHasPraised() {
        return hasPraised;
    }

    public void setHasPraised(int hasPraised) {
        this.hasPraised = hasPraised;
    }

    public String getProgramPhotoUrl() {
        return programPhotoUrl;
    }

    public void setProgramPhotoUrl(String programPhotoUrl) {
        this.programPhotoUrl = programPhotoUrl;
    }

    public String getTimeLong() {
        return timeLong;
    }

    public void setTimeLong(String timeLong) {
        this.timeLong = timeLong;
    }

    public int getPlayTimes() {
        return playTimes;
    }

    public void setPlayTimes(int playTimes) {
        this.playTimes = playTimes;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCreatedStr() {
        return createdStr;
    }

    public void setCreatedStr(String createdStr) {
        this.createdStr = createdStr;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public long getTimeLength() {
        return timeLength;
    }

    public void setTimeLength(long timeLength) {
        this.timeLength = timeLength;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public long getAnchorUserId() {
        return anchorUserId;
    }

    public void setAnchorUserId(long anchorUserId) {
        this.anchorUserId = anchorUserId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getProgramId() {
        return programId;
    }

    public void setProgramId(int programId) {
        this.programId = programId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }


}
