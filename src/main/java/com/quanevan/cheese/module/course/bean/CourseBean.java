/*
 * Holds one course item's data as private fields with getters and setters, and carries all of them
 * through an Android Parcel. writeToParcel and the Parcel constructor walk the fields in one
 * shared sequence that differs in places from the declaration order. CREATOR calls that
 * constructor, and CourseBaseBean uses the same CREATOR to rebuild its subject list. A Parcel
 * stores values by position only, so both methods must list the same fields with the same types in
 * the same sequence.
 */
package com.quanevan.cheese.module.course.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CourseBean implements Parcelable{

    /**
     * Primitive fields such as this id start at zero and object fields start at null until a
     * setter or the Parcel constructor fills them.
     */
    private long id;
    private String indexPositionId;
    private int sort;
    private String cover;
    private String name;
    private String des;
    private String introduce;
    private long targetId;
    private String suitable;
    private String art;
    private long categoryId;
    private int style;
    private String tags;
    private int audioLength;
    private int playCount;
    /**
     * price and discountPrice are doubles, and writeDouble and readDouble carry their exact bits
     * across the Parcel.
     */
    private double price;
    private double discountPrice;
    /**
     * clickCount is a String rather than a number, so any arithmetic on it needs parsing first;
     * noteCount below is stored the same way.
     */
    private String clickCount;
    private int status;
    private int subjectCount;
    private String activityName;
    private String createdAt;
    /**
     * Exposed through isCheck() and setCheck(boolean) rather than accessors that repeat the field
     * name.
     */
    private boolean isCheck;
    private boolean buy;
    private String detail;
    private int type;
    private String imgBackgroundUrl;
    private String audioBackgroundUrl;
    private String backgroundSoundId;
    private String audioId;
    private String videoFile;
    /**
     * hasDiscount is an int rather than a boolean, so callers test it by comparing numbers.
     */
    private int hasDiscount;
    private int operatorId;
    private String packageSubjectId;
    private String packageName;
    private String noteCount;
    private String videoCover;
    private String audioFile;
    private String title;
    private String packageId;
    private String cashNickname;
    private String buyTime;
    private String shareUrl;
    private int finishSubCount;
    private int app;

    public int getApp() {
        return app;
    }

    public void setApp(int app) {
        this.app = app;
    }

    public int getSubjectCount() { return subjectCount; }

    public void setSubjectCount(int subjectCount) { this.subjectCount = subjectCount; }

    public int getFinishSubCount() {
        return finishSubCount;
    }

    public void setFinishSubCount(int finishSubCount) {
        this.finishSubCount = finishSubCount;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getBuyTime() {
        return buyTime;
    }

    public void setBuyTime(String buyTime) {
        this.buyTime = buyTime;
    }

    public String getCashNickname() {
        return cashNickname;
    }

    public void setCashNickname(String cashNickname) {
        this.cashNickname = cashNickname;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getAudioFile() {
        return audioFile;
    }

    public void setAudioFile(String audioFile) {
        this.audioFile = audioFile;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the count in the String form it was set or parceled with, or null if it never was.
     */
    public String getNoteCount() {
        return noteCount;
    }

    public void setNoteCount(String noteCount) {
        this.noteCount = noteCount;
    }

    /**
     * Reads the values in the sequence writeToParcel wrote them. A Parcel keeps no field names, so
     * swapping two reads of different types, or skipping one, makes every later field take data
     * meant for another.
     */
    protected CourseBean(Parcel in) {
        id = in.readLong();
        indexPositionId = in.readString();
        sort = in.readInt();
        cover = in.readString();
        name = in.readString();
        des = in.readString();
        introduce = in.readString();
        targetId = in.readLong();
        suitable = in.readString();
        art = in.readString();
        categoryId = in.readLong();
        style = in.readInt();
        tags = in.readString();
        audioLength = in.readInt();
        playCount = in.readInt();
        // Two doubles in a row, price first and then discountPrice, matching the two writeDouble
        // calls.
        price = in.readDouble();
        discountPrice = in.readDouble();
        clickCount = in.readString();
        status = in.readInt();
        subjectCount = in.readInt();
        activityName = in.readString();
        createdAt = in.readString();
        // Each boolean comes back from a single byte, so 1 reads as true and 0 as false; any other
        // non-zero byte would also read as true.
        isCheck = in.readByte() != 0;
        // packageName is read here, between isCheck and buy, not where it is declared further
        // down. writeToParcel writes it in the same slot, and moving only one of the two would
        // shift all later values.
        packageName = in.readString();
        buy = in.readByte() != 0;
        noteCount = in.readString();
        detail = in.readString();
        type = in.readInt();
        imgBackgroundUrl = in.readString();
        audioBackgroundUrl = in.readString();
        backgroundSoundId = in.readString();
        audioId = in.readString();
        hasDiscount = in.readInt();
        operatorId = in.readInt();
        packageSubjectId = in.readString();
        // title, videoCover, audioFile and videoFile follow packageSubjectId in this order, which
        // again differs from the declaration order and matches the writes.
        title = in.readString();
        videoCover = in.readString();
        audioFile = in.readString();
        videoFile = in.readString();
        packageId = in.readString();
        cashNickname = in.readString();
        buyTime = in.readString();
        shareUrl = in.readString();
        // finishSubCount and app close the sequence, and any new field must be read and written at
        // the same position in both methods.
        finishSubCount = in.readInt();
        app = in.readInt();
    }

    /**
     * Null strings are allowed: writeString records a null and readString returns null for it, so
     * unset text survives a round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(indexPositionId);
        dest.writeInt(sort);
        dest.writeString(cover);
        dest.writeString(name);
        dest.writeString(des);
        dest.writeString(introduce);
        dest.writeLong(targetId);
        dest.writeString(suitable);
        dest.writeString(art);
        dest.writeLong(categoryId);
        dest.writeInt(style);
        dest.writeString(tags);
        dest.writeInt(audioLength);
        dest.writeInt(playCount);
        dest.writeDouble(price);
        dest.writeDouble(discountPrice);
        dest.writeString(clickCount);
        dest.writeInt(status);
        dest.writeInt(subjectCount);
        dest.writeString(activityName);
        dest.writeString(createdAt);
        // Writes true as 1 and false as 0, the pair the constructor turns back into booleans.
        dest.writeByte((byte) (isCheck ? 1 : 0));
        // Same slot as the packageName read in the constructor.
        dest.writeString(packageName);
        dest.writeByte((byte) (buy ? 1 : 0));
        dest.writeString(noteCount);
        dest.writeString(detail);
        dest.writeInt(type);
        dest.writeString(imgBackgroundUrl);
        dest.writeString(audioBackgroundUrl);
        dest.writeString(backgroundSoundId);
        dest.writeString(audioId);
        dest.writeInt(hasDiscount);
        dest.writeInt(operatorId);
        dest.writeString(packageSubjectId);
        dest.writeString(title);
        dest.writeString(videoCover);
        dest.writeString(audioFile);
        dest.writeString(videoFile);
        dest.writeString(packageId);
        dest.writeString(cashNickname);
        dest.writeString(buyTime);
        dest.writeString(shareUrl);
        dest.writeInt(finishSubCount);
        dest.writeInt(app);
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns 0 for a bean that was never given an id, since the field is a primitive long.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getIndexPositionId() {
        return indexPositionId;
    }

    public void setIndexPositionId(String indexPositionId) {
        this.indexPositionId = indexPositionId;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public long getTargetId() {
        return targetId;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public String getSuitable() {
        return suitable;
    }

    public void setSuitable(String suitable) {
        this.suitable = suitable;
    }

    public String getArt() {
        return art;
    }

    public void setArt(String art) {
        this.art = art;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public int getAudioLength() {
        return audioLength;
    }

    public void setAudioLength(int audioLength) {
        this.audioLength = audioLength;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    /**
     * Returns the stored double as it was given, with no rounding applied.
     */
    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(double discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getClickCount() {
        return clickCount;
    }

    public void setClickCount(String clickCount) {
        this.clickCount = clickCount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public boolean isCheck() {
        return isCheck;
    }

    /**
     * The parameter is named check, so it does not shadow the isCheck field and the assignment
     * needs no this.
     */
    public void setCheck(boolean check) {
        isCheck = check;
    }

    public boolean isBuy() {
        return buy;
    }

    public void setBuy(boolean buy) {
        this.buy = buy;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImgBackgroundUrl() {
        return imgBackgroundUrl;
    }

    public void setImgBackgroundUrl(String imgBackgroundUrl) {
        this.imgBackgroundUrl = imgBackgroundUrl;
    }

    public String getAudioBackgroundUrl() {
        return audioBackgroundUrl;
    }

    public void setAudioBackgroundUrl(String audioBackgroundUrl) {
        this.audioBackgroundUrl = audioBackgroundUrl;
    }

    public String getBackgroundSoundId() {
        return backgroundSoundId;
    }

    public void setBackgroundSoundId(String backgroundSoundId) {
        this.backgroundSoundId = backgroundSoundId;
    }

    public String getAudioId() {
        return audioId;
    }

    public void setAudioId(String audioId) {
        this.audioId = audioId;
    }

    public String getVideoFile() {
        return videoFile;
    }

    public void setVideoFile(String videoFile) {
        this.videoFile = videoFile;
    }

    public int getHasDiscount() {
        return hasDiscount;
    }

    public void setHasDiscount(int hasDiscount) {
        this.hasDiscount = hasDiscount;
    }

    public int getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(int operatorId) {
        this.operatorId = operatorId;
    }

    public String getPackageSubjectId() {
        return packageSubjectId;
    }

    public void setPackageSubjectId(String packageSubjectId) {
        this.packageSubjectId = packageSubjectId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Parcel calls createFromParcel, which hands the source to the protected constructor, and
     * newArray lets Parcel build arrays of the right element type.
     */
    public static final Creator<CourseBean> CREATOR = new Creator<CourseBean>() {
        @Override
        public CourseBean createFromParcel(Parcel source) {
            return new CourseBean(source);
        }

        @Override
        public CourseBean[] newArray(int size) {
            return new CourseBean[size];
        }
    };
}
