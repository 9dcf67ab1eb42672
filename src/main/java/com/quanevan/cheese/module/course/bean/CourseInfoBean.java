/*
 * Mutable holder for one lesson or course package, carried between Android components as a
 * Parcelable. Getters and setters expose each field. The Parcel constructor and writeToParcel move
 * every field in one fixed order, and CREATOR is what Parcel reads back through. Booleans travel
 * as single bytes, numbers at their own width and strings as nullable strings.
 */
package com.quanevan.cheese.module.course.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 课程包里的一节课(或课程包本身的信息)。
 */
public class CourseInfoBean implements Parcelable {
    /**
     * Ids are longs here, and packageId links the lesson to its package.
     */
    private long id;
    private String name;
    private String title;
    private String cover;
    private String des;
    private String detail;
    private String audioFile;
    private int audioLength;
    private String videoFile;
    private String videoCover;
    /**
     * buy and check are the only booleans; each is written as one byte when parcelled.
     */
    private boolean buy;
    /**
     * isMember and hasDiscount are int codes, not booleans, so they parcel as full ints.
     */
    private int isMember;
    private int hasDiscount;
    private int noteCount;
    private long packageId;
    private String packageName;
    private int type;
    private int subjectCount;
    private int playCount;
    /**
     * Prices are doubles and parcel with writeDouble, which keeps their exact bit pattern.
     */
    private double price;
    private double discountPrice;
    private boolean check;
    private String shareUrl;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getAudioFile() {
        return audioFile;
    }

    public void setAudioFile(String audioFile) {
        this.audioFile = audioFile;
    }

    public int getAudioLength() {
        return audioLength;
    }

    public void setAudioLength(int audioLength) {
        this.audioLength = audioLength;
    }

    public String getVideoFile() {
        return videoFile;
    }

    public void setVideoFile(String videoFile) {
        this.videoFile = videoFile;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public boolean isBuy() {
        return buy;
    }

    public void setBuy(boolean buy) {
        this.buy = buy;
    }

    public int getIsMember() {
        return isMember;
    }

    public void setIsMember(int isMember) {
        this.isMember = isMember;
    }

    public int getHasDiscount() {
        return hasDiscount;
    }

    public void setHasDiscount(int hasDiscount) {
        this.hasDiscount = hasDiscount;
    }

    public int getNoteCount() {
        return noteCount;
    }

    public void setNoteCount(int noteCount) {
        this.noteCount = noteCount;
    }

    public long getPackageId() {
        return packageId;
    }

    public void setPackageId(long packageId) {
        this.packageId = packageId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSubjectCount() {
        return subjectCount;
    }

    public void setSubjectCount(int subjectCount) {
        this.subjectCount = subjectCount;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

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

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * The no-arg constructor leaves every field at its default (null, 0 or false), so values can
     * come from setters or a parser.
     */
    public CourseInfoBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. Adding, removing or reordering a field on
     * one side only shifts every later read, e.g. a string is read where an int was written.
     */
    protected CourseInfoBean(Parcel in) {
        id = in.readLong();
        name = in.readString();
        title = in.readString();
        cover = in.readString();
        des = in.readString();
        detail = in.readString();
        audioFile = in.readString();
        audioLength = in.readInt();
        videoFile = in.readString();
        videoCover = in.readString();
        // Any nonzero byte reads as true; writeToParcel only ever writes 1 for true and 0 for
        // false.
        buy = in.readByte() != 0;
        isMember = in.readInt();
        hasDiscount = in.readInt();
        noteCount = in.readInt();
        packageId = in.readLong();
        packageName = in.readString();
        type = in.readInt();
        subjectCount = in.readInt();
        playCount = in.readInt();
        price = in.readDouble();
        discountPrice = in.readDouble();
        check = in.readByte() != 0;
        shareUrl = in.readString();
    }

    /**
     * The flags argument is ignored and every field is written whether or not it is set; a null
     * string is written as null and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(cover);
        dest.writeString(des);
        dest.writeString(detail);
        dest.writeString(audioFile);
        dest.writeInt(audioLength);
        dest.writeString(videoFile);
        dest.writeString(videoCover);
        dest.writeByte((byte) (buy ? 1 : 0));
        dest.writeInt(isMember);
        dest.writeInt(hasDiscount);
        dest.writeInt(noteCount);
        dest.writeLong(packageId);
        dest.writeString(packageName);
        dest.writeInt(type);
        dest.writeInt(subjectCount);
        dest.writeInt(playCount);
        dest.writeDouble(price);
        dest.writeDouble(discountPrice);
        dest.writeByte((byte) (check ? 1 : 0));
        dest.writeString(shareUrl);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel finds this field by name to rebuild the object; it delegates to the Parcel
     * constructor.
     */
    public static final Creator<CourseInfoBean> CREATOR = new Creator<CourseInfoBean>() {
        @Override
        public CourseInfoBean createFromParcel(Parcel in) {
            return new CourseInfoBean(in);
        }

        @Override
        public CourseInfoBean[] newArray(int size) {
            // Returns an array of nulls of the requested size.
            return new CourseInfoBean[size];
        }
    };
}
