/*
 * Holds a short comment summary that is nested in DynamicItemBean.commentList and carried through
 * its Parcel. The Parcel constructor reads the seven fields in the order writeToParcel writes
 * them, and DynamicItemBean's readList depends on that order through CREATOR.
 */
package com.quanevan.cheese.module.dynamic.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 动态下的一条回答/评论摘要。
 */
public class DynamicItemCommentBean implements Parcelable {
    private String content;
    private String nickname;
    private String photoUrl;
    /**
     * An int whose values are not interpreted anywhere in this bean; it is only stored and
     * parcelled.
     */
    private int type;
    private int audioLength;
    /**
     * An int flag, separate from userId; 1 is the counsellor value that DynamicCommentStrategy
     * uses on the detail comment bean.
     */
    private int isMentorAnchor;
    private long userId;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAudioLength() {
        return audioLength;
    }

    public void setAudioLength(int audioLength) {
        this.audioLength = audioLength;
    }

    public int getIsMentorAnchor() {
        return isMentorAnchor;
    }

    public void setIsMentorAnchor(int isMentorAnchor) {
        this.isMentorAnchor = isMentorAnchor;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public DynamicItemCommentBean() {
    }

    /**
     * The order is content, nickname, photoUrl, type, audioLength, isMentorAnchor, userId;
     * writeToParcel must keep the same order and types.
     */
    protected DynamicItemCommentBean(Parcel in) {
        content = in.readString();
        nickname = in.readString();
        photoUrl = in.readString();
        type = in.readInt();
        audioLength = in.readInt();
        isMentorAnchor = in.readInt();
        userId = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeString(nickname);
        dest.writeString(photoUrl);
        dest.writeInt(type);
        dest.writeInt(audioLength);
        dest.writeInt(isMentorAnchor);
        dest.writeLong(userId);
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor.
        return 0;
    }

    /**
     * Parcel uses this when DynamicItemBean reads its commentList, so it must stay public, static
     * and named CREATOR.
     */
    public static final Creator<DynamicItemCommentBean> CREATOR = new Creator<DynamicItemCommentBean>() {
        @Override
        public DynamicItemCommentBean createFromParcel(Parcel in) {
            return new DynamicItemCommentBean(in);
        }

        @Override
        public DynamicItemCommentBean[] newArray(int size) {
            return new DynamicItemCommentBean[size];
        }
    };
}
