/*
 * A parcelable data holder for the summary shown after a session ends: the mentor's photo, name
 * and IM account, the listener and like counts, seconds, job time, reception and good counts, and
 * a repurchase rate. The Parcel constructor and writeToParcel share one field order, which CREATOR
 * relies on to rebuild the bean.
 */
package com.quanevan.cheese.module.heart.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 倾诉结束后的小结。
 */
public class HeartLiveEndBean implements Parcelable {
    private int id;
    private String photoUrl;
    private String mentorName;
    private String mentorImAccount;
    /**
     * listenerCount and loveCount are Strings, unlike the int counters below, and are parcelled as
     * text.
     */
    private String listenerCount;
    private String loveCount;
    private int second;
    private int jobTime;
    private int receptionCount;
    private int goodNumber;
    /**
     * A double that is stored and parcelled as received, with no range check.
     */
    private double repurchaseRate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getMentorName() {
        return mentorName;
    }

    public void setMentorName(String mentorName) {
        this.mentorName = mentorName;
    }

    public String getMentorImAccount() {
        return mentorImAccount;
    }

    public void setMentorImAccount(String mentorImAccount) {
        this.mentorImAccount = mentorImAccount;
    }

    public String getListenerCount() {
        return listenerCount;
    }

    public void setListenerCount(String listenerCount) {
        this.listenerCount = listenerCount;
    }

    public String getLoveCount() {
        return loveCount;
    }

    public void setLoveCount(String loveCount) {
        this.loveCount = loveCount;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public int getJobTime() {
        return jobTime;
    }

    public void setJobTime(int jobTime) {
        this.jobTime = jobTime;
    }

    public int getReceptionCount() {
        return receptionCount;
    }

    public void setReceptionCount(int receptionCount) {
        this.receptionCount = receptionCount;
    }

    public int getGoodNumber() {
        return goodNumber;
    }

    public void setGoodNumber(int goodNumber) {
        this.goodNumber = goodNumber;
    }

    public double getRepurchaseRate() {
        return repurchaseRate;
    }

    public void setRepurchaseRate(double repurchaseRate) {
        this.repurchaseRate = repurchaseRate;
    }

    /**
     * Every field stays 0 or null until set.
     */
    public HeartLiveEndBean() {
    }

    /**
     * Order: int, five Strings, four ints, double. This must match writeToParcel exactly, or every
     * field after the first mismatch reads the wrong bytes.
     */
    protected HeartLiveEndBean(Parcel in) {
        id = in.readInt();
        photoUrl = in.readString();
        mentorName = in.readString();
        mentorImAccount = in.readString();
        listenerCount = in.readString();
        loveCount = in.readString();
        second = in.readInt();
        jobTime = in.readInt();
        receptionCount = in.readInt();
        goodNumber = in.readInt();
        repurchaseRate = in.readDouble();
    }

    /**
     * Writes in the order the Parcel constructor reads. flags is unused.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(photoUrl);
        dest.writeString(mentorName);
        dest.writeString(mentorImAccount);
        dest.writeString(listenerCount);
        dest.writeString(loveCount);
        dest.writeInt(second);
        dest.writeInt(jobTime);
        dest.writeInt(receptionCount);
        dest.writeInt(goodNumber);
        dest.writeDouble(repurchaseRate);
    }

    /**
     * Returns 0 because no file descriptors are parcelled.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds the summary from a Parcel through the protected constructor. newArray returns an
     * array of nulls.
     */
    public static final Creator<HeartLiveEndBean> CREATOR = new Creator<HeartLiveEndBean>() {
        @Override
        public HeartLiveEndBean createFromParcel(Parcel in) {
            return new HeartLiveEndBean(in);
        }

        @Override
        public HeartLiveEndBean[] newArray(int size) {
            return new HeartLiveEndBean[size];
        }
    };
}
