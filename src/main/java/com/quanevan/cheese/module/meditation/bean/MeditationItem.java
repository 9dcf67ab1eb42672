/*
 * Holds one meditation audio's id, name, cover, audio file and background image, and can move
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor mirror each
 * other field by field. CREATOR is the entry point Parcel uses to rebuild an instance.
 */
package com.quanevan.cheese.module.meditation.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一段冥想音频。
 */
public class MeditationItem implements Parcelable {
    private long id;
    private String name;
    private String cover;
    private String audioFile;
    private String imgBackgroundUrl;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getAudioFile() {
        return audioFile;
    }

    public void setAudioFile(String audioFile) {
        this.audioFile = audioFile;
    }

    public String getImgBackgroundUrl() {
        return imgBackgroundUrl;
    }

    public void setImgBackgroundUrl(String imgBackgroundUrl) {
        this.imgBackgroundUrl = imgBackgroundUrl;
    }

    /**
     * A no-argument constructor for building an instance field by field through the setters.
     */
    public MeditationItem() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: the long id, then name, cover, audioFile
     * and imgBackgroundUrl. Reordering either side would put values into the wrong fields.
     */
    protected MeditationItem(Parcel in) {
        id = in.readLong();
        name = in.readString();
        cover = in.readString();
        audioFile = in.readString();
        imgBackgroundUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(cover);
        dest.writeString(audioFile);
        dest.writeString(imgBackgroundUrl);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    public static final Creator<MeditationItem> CREATOR = new Creator<MeditationItem>() {
        @Override
        public MeditationItem createFromParcel(Parcel in) {
            return new MeditationItem(in);
        }

        @Override
        public MeditationItem[] newArray(int size) {
            return new MeditationItem[size];
        }
    };
}
