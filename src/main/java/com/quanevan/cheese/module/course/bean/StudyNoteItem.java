/*
 * Mutable study note that can carry one reply in childNote, itself a StudyNoteItem, and travels
 * between Android components as a Parcelable. The Parcel constructor reads fields in the same
 * order writeToParcel writes them. The child note is nested through writeValue and readValue, so a
 * chain of replies parcels recursively and a missing child stays null.
 */
package com.quanevan.cheese.module.course.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 学习笔记(及其回复 childNote)。
 */
public class StudyNoteItem implements Parcelable {
    private String id;
    private long userId;
    private String userNickname;
    private String userPhotoUrl;
    private String note;
    private String createdAt;
    private int count;
    /**
     * hasAdmire is an int code rather than a boolean, so it parcels as a full int.
     */
    private int hasAdmire;
    /**
     * A note holds at most one child note, not a list; the child may hold its own.
     */
    private StudyNoteItem childNote;
    private boolean buy;
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    /**
     * The getter is named getPhotoUrl while the setter is setUserPhotoUrl; both use the
     * userPhotoUrl field.
     */
    public String getPhotoUrl() {
        return userPhotoUrl;
    }

    public void setUserPhotoUrl(String userPhotoUrl) {
        this.userPhotoUrl = userPhotoUrl;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getHasAdmire() {
        return hasAdmire;
    }

    public void setHasAdmire(int hasAdmire) {
        this.hasAdmire = hasAdmire;
    }

    public StudyNoteItem getChildNote() {
        return childNote;
    }

    public void setChildNote(StudyNoteItem childNote) {
        this.childNote = childNote;
    }

    public boolean isBuy() {
        return buy;
    }

    public void setBuy(boolean buy) {
        this.buy = buy;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public StudyNoteItem() {
    }

    protected StudyNoteItem(Parcel in) {
        id = in.readString();
        userId = in.readLong();
        userNickname = in.readString();
        userPhotoUrl = in.readString();
        note = in.readString();
        createdAt = in.readString();
        count = in.readInt();
        hasAdmire = in.readInt();
        // readValue needs this class loader to find StudyNoteItem's CREATOR; it returns null when
        // null was written.
        childNote = (StudyNoteItem) in.readValue(StudyNoteItem.class.getClassLoader());
        // A nonzero byte reads as true, matching the 1 written for true.
        buy = in.readByte() != 0;
        type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeLong(userId);
        dest.writeString(userNickname);
        dest.writeString(userPhotoUrl);
        dest.writeString(note);
        dest.writeString(createdAt);
        dest.writeInt(count);
        dest.writeInt(hasAdmire);
        // writeValue tags the value with its kind first, so null writes only the tag and a child
        // note writes itself recursively.
        dest.writeValue(childNote);
        dest.writeByte((byte) (buy ? 1 : 0));
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StudyNoteItem> CREATOR = new Creator<StudyNoteItem>() {
        @Override
        public StudyNoteItem createFromParcel(Parcel in) {
            return new StudyNoteItem(in);
        }

        @Override
        public StudyNoteItem[] newArray(int size) {
            return new StudyNoteItem[size];
        }
    };
}
