/*
 * Holds one audio item (path, duration, progress, volume and an extra string) and flattens it into
 * a Parcel so it can travel inside PlayStatus. The two factories set only the path, or the path
 * and extra, and the numeric fields start at 0.
 */
package com.quanevan.cheese.module.media.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.IntRange;

/**
 * 音频记录
 */

public class PlayRecord implements Parcelable {
    private String path;

    public static PlayRecord ofPath(String path) {
        final PlayRecord record = new PlayRecord();
        record.setPath(path);
        return record;
    }

    public static PlayRecord ofPathAndExtra(String path, String extra) {
        final PlayRecord record = new PlayRecord();
        record.setPath(path);
        record.setExtra(extra);
        return record;
    }

    private int duration;
    private int progress;
    /**
     * The range 0 to 100 is only declared here; setVolume does not check it.
     */
    @IntRange(from = 0L, to = 100L)
    private int volume;
    private String extra;

    /**
     * Gives progress as a whole percent of duration, rounded down, so progress 4500 of duration
     * 9000 gives 50. A duration of 0 or less returns 0 instead of dividing. progress * 100 is int
     * arithmetic, so a progress above about 21 million wraps.
     */
    public int getPercent(){
        return duration <= 0 ? 0 : progress * 100 / duration;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getPath() {
        return path;
    }

    public int getDuration() {
        return duration;
    }

    public int getProgress() {
        return progress;
    }

    public int getVolume() {
        return volume;
    }

    public String getExtra() {
        return extra;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor exactly: path, duration,
        // progress, volume, extra.
        dest.writeString(this.path);
        dest.writeInt(this.duration);
        dest.writeInt(this.progress);
        dest.writeInt(this.volume);
        dest.writeString(this.extra);
    }

    public PlayRecord() {
    }

    protected PlayRecord(Parcel in) {
        this.path = in.readString();
        this.duration = in.readInt();
        this.progress = in.readInt();
        this.volume = in.readInt();
        this.extra = in.readString();
    }

    public static final Parcelable.Creator<PlayRecord> CREATOR = new Parcelable.Creator<PlayRecord>() {
        @Override
        public PlayRecord createFromParcel(Parcel source) {
            return new PlayRecord(source);
        }

        @Override
        public PlayRecord[] newArray(int size) {
            return new PlayRecord[size];
        }
    };
}
