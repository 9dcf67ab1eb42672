/*
 * Parcelable record of one order with user, intention range, pricing, coupon and channel fields,
 * passed between Android components. The Parcel constructor and writeToParcel handle all twenty
 * fields in declaration order. CREATOR is how Android rebuilds the object from a Parcel. A public
 * no-argument constructor plus setters serve code that fills the bean directly.
 */
package com.quanevan.cheese.module.pour.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 待处理distribution bean封装
 */

public class PublishPourDetailsBean implements Parcelable {

    /**
     * createTm and updateTm are plain Strings, and no date parsing or checking happens in this
     * bean.
     */
    private String createTm;
    private String createId;
    private String updateTm;
    private String id;
    private String userId;
    private String userNickname;
    private int intentionMaximumSignup;
    /**
     * intentionBegin and intentionEnd are a pair of floats. Nothing here checks that begin does
     * not exceed end.
     */
    private float intentionBegin;
    private String mentorSex;
    /**
     * price and money are Strings, so no rounding or numeric validation happens here, and callers
     * parse them before doing arithmetic.
     */
    private String price;
    private float intentionEnd;
    private int intentionStatus;
    private String freeTime;
    private String money;
    /**
     * countdown and couponTime are set to 0 explicitly. The other primitive fields are 0 by Java
     * defaults anyway, so a bean built with the no-argument constructor has all numbers at zero.
     */
    private int countdown = 0;
    private String consultationId;
    private String couponId;
    /**
     * codeId is an int while couponId is a String. They are separate fields with separate parcel
     * slots.
     */
    private int codeId;
    private int couponTime = 0;
    private int channel;

    /**
     * Used when the bean is filled through setters instead of from a Parcel.
     */
    public PublishPourDetailsBean() {
    }

    /**
     * Field initializers run before this body, so countdown and couponTime are first 0 and then
     * overwritten by the parcelled values. Reading a value as the wrong kind, for example a float
     * where a string was written, corrupts every field after it.
     */
    protected PublishPourDetailsBean(Parcel in) {
        this.createTm = in.readString();
        this.createId = in.readString();
        this.updateTm = in.readString();
        this.id = in.readString();
        this.userId = in.readString();
        this.userNickname = in.readString();
        this.intentionMaximumSignup = in.readInt();
        this.intentionBegin = in.readFloat();
        this.mentorSex = in.readString();
        this.price = in.readString();
        this.intentionEnd = in.readFloat();
        this.intentionStatus = in.readInt();
        this.freeTime = in.readString();
        this.money = in.readString();
        // countdown sits between money and consultationId in both methods, and it must stay in
        // that slot.
        this.countdown = in.readInt();
        this.consultationId = in.readString();
        this.couponId = in.readString();
        this.codeId = in.readInt();
        this.couponTime = in.readInt();
        // channel is the final int. Adding a field means appending it after channel in both
        // methods, or inserting it at the same position in each.
        this.channel = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Mirrors the constructor field by field. The four ints and two floats are interleaved
        // with strings, so each call must keep both its position and its type.
        dest.writeString(this.createTm);
        dest.writeString(this.createId);
        dest.writeString(this.updateTm);
        dest.writeString(this.id);
        dest.writeString(this.userId);
        dest.writeString(this.userNickname);
        dest.writeInt(this.intentionMaximumSignup);
        dest.writeFloat(this.intentionBegin);
        dest.writeString(this.mentorSex);
        dest.writeString(this.price);
        dest.writeFloat(this.intentionEnd);
        dest.writeInt(this.intentionStatus);
        dest.writeString(this.freeTime);
        dest.writeString(this.money);
        dest.writeInt(this.countdown);
        dest.writeString(this.consultationId);
        dest.writeString(this.couponId);
        dest.writeInt(this.codeId);
        dest.writeInt(this.couponTime);
        dest.writeInt(this.channel);
    }

    /**
     * Android locates this field by name to create instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<PublishPourDetailsBean> CREATOR = new Parcelable.Creator<PublishPourDetailsBean>() {
        @Override
        public PublishPourDetailsBean createFromParcel(Parcel source) {
            return new PublishPourDetailsBean(source);
        }

        @Override
        public PublishPourDetailsBean[] newArray(int size) {
            return new PublishPourDetailsBean[size];
        }
    };

    public int getCouponTime() {
        return couponTime;
    }

    /**
     * Setters store values as given with no range checks, so a negative couponTime or countdown is
     * kept as is.
     */
    public void setCouponTime(int couponTime) {
        this.couponTime = couponTime;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getCodeId() {
        return codeId;
    }

    public void setCodeId(int codeId) {
        this.codeId = codeId;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getConsultationId() {
        return consultationId;
    }

    public void setConsultationId(String consultationId) {
        this.consultationId = consultationId;
    }

    public int getCountdown() {
        return countdown;
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    public String getCreateTm() {
        return createTm;
    }

    public void setCreateTm(String createTm) {
        this.createTm = createTm;
    }

    public String getCreateId() {
        return createId;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public String getUpdateTm() {
        return updateTm;
    }

    public void setUpdateTm(String updateTm) {
        this.updateTm = updateTm;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public int getIntentionMaximumSignup() {
        return intentionMaximumSignup;
    }

    public void setIntentionMaximumSignup(int intentionMaximumSignup) {
        this.intentionMaximumSignup = intentionMaximumSignup;
    }

    public float getIntentionBegin() {
        return intentionBegin;
    }

    public void setIntentionBegin(float intentionBegin) {
        this.intentionBegin = intentionBegin;
    }

    public String getMentorSex() {
        return mentorSex;
    }

    public void setMentorSex(String mentorSex) {
        this.mentorSex = mentorSex;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public float getIntentionEnd() {
        return intentionEnd;
    }

    public void setIntentionEnd(float intentionEnd) {
        this.intentionEnd = intentionEnd;
    }

    public int getIntentionStatus() {
        return intentionStatus;
    }

    public void setIntentionStatus(int intentionStatus) {
        this.intentionStatus = intentionStatus;
    }

    public String getFreeTime() {
        return freeTime;
    }

    public void setFreeTime(String freeTime) {
        this.freeTime = freeTime;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }


}
