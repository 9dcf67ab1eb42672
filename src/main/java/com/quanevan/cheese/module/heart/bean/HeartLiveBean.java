/*
 * A parcelable data holder for one live room: the room id, the mentor's ids, name and photo,
 * display texts, listener count, job time, price and discount. The Parcel constructor and
 * writeToParcel must read and write the fields in the same order. formatPourBean builds a
 * HeartPourBean that carries over this room's fields.
 */
package com.quanevan.cheese.module.heart.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 正在进行的心理直播间。
 */
public class HeartLiveBean implements Parcelable {
    private int id;
    private long mentorId;
    private long mentorUserId;
    private String mentorName;
    private String photoUrl;
    private String cover;
    private String theme;
    private String title;
    private String topic;
    private String tag;
    /**
     * This is a String, not a number, so it travels through the parcel as text and is shown as
     * received.
     */
    private String listenerCount;
    private int jobTime;
    private double price;
    private float discount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getMentorId() {
        return mentorId;
    }

    public void setMentorId(long mentorId) {
        this.mentorId = mentorId;
    }

    public long getMentorUserId() {
        return mentorUserId;
    }

    public void setMentorUserId(long mentorUserId) {
        this.mentorUserId = mentorUserId;
    }

    public String getMentorName() {
        return mentorName;
    }

    public void setMentorName(String mentorName) {
        this.mentorName = mentorName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getListenerCount() {
        return listenerCount;
    }

    public void setListenerCount(String listenerCount) {
        this.listenerCount = listenerCount;
    }

    public int getJobTime() {
        return jobTime;
    }

    public void setJobTime(int jobTime) {
        this.jobTime = jobTime;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    /**
     * Leaves every field at its default, 0 or null, until a setter fills it.
     */
    public HeartLiveBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: int, two longs, eight Strings, int, double,
     * float. Adding or moving a field in only one of the two places shifts every later read.
     */
    protected HeartLiveBean(Parcel in) {
        id = in.readInt();
        mentorId = in.readLong();
        mentorUserId = in.readLong();
        mentorName = in.readString();
        photoUrl = in.readString();
        cover = in.readString();
        theme = in.readString();
        title = in.readString();
        topic = in.readString();
        tag = in.readString();
        listenerCount = in.readString();
        jobTime = in.readInt();
        price = in.readDouble();
        discount = in.readFloat();
    }

    /**
     * flags is ignored. Null Strings are written as null and come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeLong(mentorId);
        dest.writeLong(mentorUserId);
        dest.writeString(mentorName);
        dest.writeString(photoUrl);
        dest.writeString(cover);
        dest.writeString(theme);
        dest.writeString(title);
        dest.writeString(topic);
        dest.writeString(tag);
        dest.writeString(listenerCount);
        dest.writeInt(jobTime);
        dest.writeDouble(price);
        dest.writeFloat(discount);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild the bean from a Parcel, for example when it is passed in an
     * Intent extra. newArray only allocates an array of null slots.
     */
    public static final Creator<HeartLiveBean> CREATOR = new Creator<HeartLiveBean>() {
        @Override
        public HeartLiveBean createFromParcel(Parcel in) {
            return new HeartLiveBean(in);
        }

        @Override
        public HeartLiveBean[] newArray(int size) {
            return new HeartLiveBean[size];
        }
    };

    /**
     * The pour entry of this room, carrying the same room, mentor and price.
     */
    public HeartPourBean formatPourBean() {
        // Copies every field except tag and listenerCount, which HeartPourBean does not have. The
        // result is a new object, so later setter calls on either bean do not affect the other.
        HeartPourBean bean = new HeartPourBean();
        bean.setId(id);
        bean.setMentorId(mentorId);
        bean.setMentorUserId(mentorUserId);
        bean.setMentorName(mentorName);
        bean.setPhotoUrl(photoUrl);
        bean.setCover(cover);
        bean.setTheme(theme);
        bean.setTitle(title);
        bean.setTopic(topic);
        bean.setJobTime(jobTime);
        bean.setPrice(price);
        bean.setDiscount(discount);
        return bean;
    }
}
