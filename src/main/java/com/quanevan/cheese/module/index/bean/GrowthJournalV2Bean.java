/*
 * Carries one journal of a list, and is Parcelable so JournalDetailActivity can receive it through
 * an Intent. writeToParcel writes id, title, author, coverUrl and browseNumber, and the Parcel
 * constructor reads them back in that same order. CREATOR is what Parcel reading, such as
 * getParcelableExtra, calls to rebuild the bean.
 */
package com.quanevan.cheese.module.index.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One growth journal (article) in a list; the detail screen receives it with its id.
 */
public class GrowthJournalV2Bean implements Parcelable {
    private int id;
    private String title;
    private String author;
    private String coverUrl;
    private int browseNumber;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getBrowseNumber() {
        return browseNumber;
    }

    public void setBrowseNumber(int browseNumber) {
        this.browseNumber = browseNumber;
    }

    /**
     * Leaves every field at 0 or null until the setters fill it.
     */
    public GrowthJournalV2Bean() {
    }

    /**
     * Reads must follow writeToParcel's order exactly: swapping two reads of the same type
     * silently mixes their fields, and a type mismatch shifts every later read.
     */
    protected GrowthJournalV2Bean(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.author = in.readString();
        this.coverUrl = in.readString();
        this.browseNumber = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.author);
        dest.writeString(this.coverUrl);
        dest.writeInt(this.browseNumber);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GrowthJournalV2Bean> CREATOR = new Creator<GrowthJournalV2Bean>() {
        @Override
        public GrowthJournalV2Bean createFromParcel(Parcel source) {
            return new GrowthJournalV2Bean(source);
        }

        @Override
        public GrowthJournalV2Bean[] newArray(int size) {
            return new GrowthJournalV2Bean[size];
        }
    };
}
