/*
 * Holds one person who gave a post warmth, as a photo URL and a nickname, and can be parcelled as
 * an element of DynamicItemBean.warms. The Parcel constructor reads photoUrl and then nickname,
 * matching writeToParcel.
 */
package com.quanevan.cheese.module.dynamic.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 给动态送温暖的人。
 */
public class DynamicWarmItemBean implements Parcelable {
    private String photoUrl;
    private String nickname;

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public DynamicWarmItemBean() {
    }

    protected DynamicWarmItemBean(Parcel in) {
        photoUrl = in.readString();
        nickname = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(photoUrl);
        dest.writeString(nickname);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Parcel finds this public static CREATOR when DynamicItemBean reads its warms list.
     */
    public static final Creator<DynamicWarmItemBean> CREATOR = new Creator<DynamicWarmItemBean>() {
        @Override
        public DynamicWarmItemBean createFromParcel(Parcel in) {
            return new DynamicWarmItemBean(in);
        }

        @Override
        public DynamicWarmItemBean[] newArray(int size) {
            return new DynamicWarmItemBean[size];
        }
    };

    /**
     * Sets both fields at once; the no-argument constructor leaves both null.
     */
    public DynamicWarmItemBean(String photoUrl, String nickname) {
        this.photoUrl = photoUrl;
        this.nickname = nickname;
    }
}
