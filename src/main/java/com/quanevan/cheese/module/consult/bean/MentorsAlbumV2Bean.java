package com.quanevan.cheese.module.consult.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One photo of a mentor's (or a user's) album.
 */
public class MentorsAlbumV2Bean implements Parcelable {
    /**
     * The only state, written to and read from a Parcel.
     */
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Empty constructor for code that fills the url through setUrl.
     */
    public MentorsAlbumV2Bean() {
    }

    public MentorsAlbumV2Bean(String url) {
        this.url = url;
    }

    /**
     * Rebuilds from a Parcel by reading the single string writeToParcel wrote.
     */
    protected MentorsAlbumV2Bean(Parcel in) {
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried, so no special contents flags.
        return 0;
    }

    /**
     * Parcelable requires this static field to recreate instances from a Parcel.
     */
    public static final Creator<MentorsAlbumV2Bean> CREATOR = new Creator<MentorsAlbumV2Bean>() {
        @Override
        public MentorsAlbumV2Bean createFromParcel(Parcel in) {
            return new MentorsAlbumV2Bean(in);
        }

        @Override
        public MentorsAlbumV2Bean[] newArray(int size) {
            // Fresh array of nulls for the Parcel machinery to fill.
            return new MentorsAlbumV2Bean[size];
        }
    };

}
