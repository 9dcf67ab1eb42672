/*
 * Holds one sub-category and is Parcelable, so lists of it can be handed to
 * JournalParentFragment.newInstance. writeToParcel writes id, parentId and title, and the Parcel
 * constructor reads them back in that same order. CREATOR is what Parcel code calls to rebuild
 * each element of such a list.
 */
package com.quanevan.cheese.module.index.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A journal sub-category: one tab of a JournalParentFragment.
 */
public class JournalCategoryChildBean implements Parcelable {
    private int id;
    private int parentId;
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public JournalCategoryChildBean() {
    }

    /**
     * The two int reads must stay in writeToParcel's order; swapped, id and parentId would
     * silently trade values.
     */
    protected JournalCategoryChildBean(Parcel in) {
        this.id = in.readInt();
        this.parentId = in.readInt();
        this.title = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.parentId);
        dest.writeString(this.title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel code uses this to rebuild each element when a list of sub-categories is read back.
     */
    public static final Creator<JournalCategoryChildBean> CREATOR = new Creator<JournalCategoryChildBean>() {
        @Override
        public JournalCategoryChildBean createFromParcel(Parcel source) {
            return new JournalCategoryChildBean(source);
        }

        @Override
        public JournalCategoryChildBean[] newArray(int size) {
            return new JournalCategoryChildBean[size];
        }
    };
}
