/*
 * Parcelable profile of one recommended mentor, the element type of PourSelectMentorBean's list.
 * It holds identity strings, display text, media links, several int status codes, a double
 * callRate and a list of category strings. writeToParcel writes the eighteen fields in an order
 * that differs from their declaration order, and the Parcel constructor reads them back in that
 * same written order. The two methods must therefore be changed together. The only constructor
 * takes a Parcel and is protected, so code outside the package and its subclasses gets instances
 * through CREATOR.
 */
package com.quanevan.cheese.module.pour.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PourSelectMentorItemBean implements Parcelable{

    private int gender;
    private int phoneStatus;
    /**
     * pouroutPhoneStatus is a separate int from phoneStatus, and each has its own adjacent slot in
     * the parcel order.
     */
    private int pouroutPhoneStatus;
    private int imOnline;
    private String mentorId;
    private int age;
    private String nickname;
    private String photoUrl;
    private String audioIntroduceUrl;
    private String imAccount;
    private String title;
    private String mentorUserId;
    private String motto;
    private String profile;
    /**
     * userCount is a String rather than a number, so callers must parse it before comparing or
     * adding.
     */
    private String userCount;
    /**
     * callRate is the only double in the bean, and it is parcelled last.
     */
    private double callRate;
    /**
     * This list is written with writeStringList and rebuilt with createStringArrayList. After a
     * round trip it is an ArrayList, and a null list comes back as null.
     */
    private List<String> categoryList;
    /**
     * audioLength is also a String, so a length in seconds or any other unit needs parsing by the
     * caller.
     */
    private String audioLength;

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getPhoneStatus() {
        return phoneStatus;
    }

    public void setPhoneStatus(int phoneStatus) {
        this.phoneStatus = phoneStatus;
    }

    public int getImOnline() {
        return imOnline;
    }

    public void setImOnline(int imOnline) {
        this.imOnline = imOnline;
    }

    public String getMentorId() {
        return mentorId;
    }

    public void setMentorId(String mentorId) {
        this.mentorId = mentorId;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getAudioIntroduceUrl() {
        return audioIntroduceUrl;
    }

    public void setAudioIntroduceUrl(String audioIntroduceUrl) {
        this.audioIntroduceUrl = audioIntroduceUrl;
    }

    public String getImAccount() {
        return imAccount;
    }

    public void setImAccount(String imAccount) {
        this.imAccount = imAccount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMentorUserId() {
        return mentorUserId;
    }

    public void setMentorUserId(String mentorUserId) {
        this.mentorUserId = mentorUserId;
    }

    public String getMotto() {
        return motto;
    }

    public void setMotto(String motto) {
        this.motto = motto;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getUserCount() {
        return userCount;
    }

    public void setUserCount(String userCount) {
        this.userCount = userCount;
    }

    public double getCallRate() {
        return callRate;
    }

    public void setCallRate(double callRate) {
        this.callRate = callRate;
    }

    public List<String> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<String> categoryList) {
        this.categoryList = categoryList;
    }

    public String getAudioLength() {
        return audioLength;
    }

    public void setAudioLength(String audioLength) {
        this.audioLength = audioLength;
    }

    public int getPouroutPhoneStatus() {
        return pouroutPhoneStatus;
    }

    public void setPouroutPhoneStatus(int pouroutPhoneStatus) {
        this.pouroutPhoneStatus = pouroutPhoneStatus;
    }

    @Override
    public int describeContents() {
        // Zero, because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order starts with mentorUserId and mentorId, not with the declaration order.
        // Each slot must match the constructor's read in both position and kind (string, int,
        // string list, double), or every later read shifts.
        dest.writeString(this.mentorUserId);
        dest.writeString(this.mentorId);
        dest.writeString(this.nickname);
        dest.writeString(this.photoUrl);
        dest.writeInt(this.gender);
        dest.writeString(this.profile);
        dest.writeString(this.imAccount);
        dest.writeString(this.title);
        dest.writeString(this.motto);
        dest.writeInt(this.age);
        dest.writeString(this.audioIntroduceUrl);
        dest.writeInt(this.phoneStatus);
        dest.writeInt(this.pouroutPhoneStatus);
        dest.writeInt(this.imOnline);
        // The string list sits between imOnline and audioLength. It carries its own length prefix,
        // so a mismatch here misaligns everything after it.
        dest.writeStringList(this.categoryList);
        dest.writeString(this.audioLength);
        dest.writeString(this.userCount);
        dest.writeDouble(this.callRate);
    }

    /**
     * Reads each value in exactly the order writeToParcel wrote it.
     */
    protected PourSelectMentorItemBean(Parcel in) {
        this.mentorUserId = in.readString();
        this.mentorId = in.readString();
        this.nickname = in.readString();
        this.photoUrl = in.readString();
        this.gender = in.readInt();
        this.profile = in.readString();
        this.imAccount = in.readString();
        this.title = in.readString();
        this.motto = in.readString();
        this.age = in.readInt();
        this.audioIntroduceUrl = in.readString();
        this.phoneStatus = in.readInt();
        this.pouroutPhoneStatus = in.readInt();
        this.imOnline = in.readInt();
        // createStringArrayList returns a new list, or null if null was written.
        this.categoryList = in.createStringArrayList();
        this.audioLength = in.readString();
        this.userCount = in.readString();
        // callRate is the last read. A parcel written with one field more or fewer earlier would
        // leave this double misread.
        this.callRate = in.readDouble();
    }

    /**
     * Android finds this field by name to recreate items, including those read back inside
     * PourSelectMentorBean's list.
     */
    public static final Parcelable.Creator<PourSelectMentorItemBean> CREATOR = new Parcelable.Creator<PourSelectMentorItemBean>() {
        @Override
        public PourSelectMentorItemBean createFromParcel(Parcel source) {
            return new PourSelectMentorItemBean(source);
        }

        @Override
        public PourSelectMentorItemBean[] newArray(int size) {
            return new PourSelectMentorItemBean[size];
        }
    };
}
