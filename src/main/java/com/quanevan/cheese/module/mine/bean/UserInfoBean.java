/*
 * Holds a user's profile (ids, follow counts, head image, height, region, nickname, photo list,
 * status ints, backup phone and a diamond flag) and implements Parcelable so instances can be
 * passed between Android components. writeToParcel and the Parcel constructor are a matched pair:
 * each field is written and read back in the same sequence, and the boolean travels as a single
 * byte. CREATOR is how the framework rebuilds instances, and it hands the Parcel to that
 * constructor, the only one the class declares.
 */
package com.quanevan.cheese.module.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanevan.cheese.module.consult.bean.MentorsAlbumV2Bean;

import java.util.List;

public class UserInfoBean implements Parcelable {
    /**
     * Counts and height are set to 0 explicitly, which is also the Java default for int fields.
     */
    private int attention=0;
    private int beAttention=0;
    private String userId;
    private String warmNum;
    private String headImage;
    private int height=0;
    private String mobileRegion;
    private String nickName;
    private List<MentorsAlbumV2Bean> photoList;
    private int relationshipStatus;
    private int sex;
    private int online;
    private int roleType;
    private String backupPhone;
    /**
     * There is no setter, so within this class the flag is assigned only by the Parcel
     * constructor; isDiamond reads it.
     */
    private boolean diamond;
    public boolean isDiamond() {
        return diamond;
    }
    public String getBackupPhone() {
        return backupPhone;
    }

    public void setBackupPhone(String backupPhone) {
        this.backupPhone = backupPhone;
    }
    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getAttention() {
        return attention;
    }

    public void setAttention(int attention) {
        this.attention = attention;
    }

    public int getBeAttention() {
        return beAttention;
    }

    public void setBeAttention(int beAttention) {
        this.beAttention = beAttention;
    }

    public String getWarmNum() {
        return warmNum;
    }

    public void setWarmNum(String warmNum) {
        this.warmNum = warmNum;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getMobileRegion() {
        return mobileRegion;
    }

    public void setMobileRegion(String mobileRegion) {
        this.mobileRegion = mobileRegion;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public List<MentorsAlbumV2Bean> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<MentorsAlbumV2Bean> photoList) {
        this.photoList = photoList;
    }

    public int getRelationshipStatus() {
        return relationshipStatus;
    }

    public void setRelationshipStatus(int relationshipStatus) {
        this.relationshipStatus = relationshipStatus;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * The read sequence starts with userId, not with attention as the field declarations do, and
     * must match writeToParcel exactly. Adding or moving a field on one side only shifts every
     * later read onto the wrong value.
     */
    protected UserInfoBean(Parcel in) {
        userId = in.readString();
        attention = in.readInt();
        beAttention = in.readInt();
        warmNum = in.readString();
        headImage = in.readString();
        height = in.readInt();
        mobileRegion = in.readString();
        nickName = in.readString();
        // Pairs with writeTypedList on the write side and needs MentorsAlbumV2Bean.CREATOR to
        // rebuild each element; a list written as null comes back as null.
        photoList = in.createTypedArrayList(MentorsAlbumV2Bean.CREATOR);
        relationshipStatus = in.readInt();
        sex = in.readInt();
        online = in.readInt();
        roleType=in.readInt();
        backupPhone = in.readString();
        // Any nonzero byte reads as true; writeToParcel writes 1 for true and 0 for false, so true
        // comes back as true.
        diamond = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field needs special handling flags, such as a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This is the wire order the Parcel constructor reads back, from userId to diamond.
        dest.writeString(userId);
        dest.writeInt(attention);
        dest.writeInt(beAttention);
        dest.writeString(warmNum);
        dest.writeString(headImage);
        dest.writeInt(height);
        dest.writeString(mobileRegion);
        dest.writeString(nickName);
        dest.writeTypedList(photoList);
        dest.writeInt(relationshipStatus);
        dest.writeInt(sex);
        dest.writeInt(online);
        dest.writeInt(roleType);
        dest.writeString(backupPhone);
        dest.writeByte((byte) (diamond ? 1 : 0));
    }

    /**
     * The Parcelable contract needs this public static CREATOR field; createFromParcel passes the
     * Parcel straight to the protected constructor.
     */
    public static final Creator<UserInfoBean> CREATOR = new Creator<UserInfoBean>() {
        @Override
        public UserInfoBean createFromParcel(Parcel in) {
            return new UserInfoBean(in);
        }

        @Override
        public UserInfoBean[] newArray(int size) {
            // Returns an array of the requested size with every slot null, as the Creator contract
            // expects.
            return new UserInfoBean[size];
        }
    };
}
