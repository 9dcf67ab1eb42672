/*
 * Carries a player's status code, its list of PlayRecord items and the index of the current item.
 * It parcels them so PlayListener can send the whole snapshot across processes. The STATUS_
 * constants are the values held in status, and 0, idle, is also the default.
 */
package com.quanevan.cheese.module.media.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanevan.cheese.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放状态
 */
public class PlayStatus implements Parcelable {


    public static final int STATUS_IDLE = 0x0;
    /**
     *  准备播放音频
     */
    public static final int STATUS_PREPARING = 0x1;
    /**
     *  播放状态
     */
    public static final int STATUS_PLAYING = 0x2;
    /**
     *  暂停状态
     */
    public static final int STATUS_PAUSED = 0x3;
    /**
     *  播放完毕、一个音频播放完成
     */
    public static final int STATUS_COMPLETED = 0x4;
    /**
     *  播放错误
     */
    public static final int STATUS_ERROR = 0x5;

    private int status = 0;
    private List<PlayRecord> recordList = new ArrayList<>();
    private int currentIndex;

    public PlayStatus() {}

    public PlayRecord getCurrentRecord() {
        // Returns null instead of throwing when EmptyUtils reports the list empty or the index
        // lies outside 0 to size-1. With 3 records and an index of 3, the result is null.
        return !EmptyUtils.isCollectionEmpty(recordList) && currentIndex >= 0 && currentIndex < recordList.size()
                ? recordList.get( currentIndex)
                : null;
    }

    public int getRecordCount() {
        return EmptyUtils.isCollectionEmpty(recordList) ? 0 : recordList.size();
    }

    public PlayRecord getRecord(int position){
        // Unlike getCurrentRecord, this does no bounds check, so a position out of range throws.
        return recordList.get(position);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<PlayRecord> getRecordList() {
        // Returns the held list itself, so changes made through it change this status.
        return recordList;
    }

    public void setRecordList(List<PlayRecord> recordList) {
        this.recordList = recordList;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.status);
        // writeList stores each record together with its class. This is why the reading
        // constructor passes PlayRecord's class loader, and why the order status, list, index must
        // match there.
        dest.writeList(this.recordList);
        dest.writeInt(this.currentIndex);
    }

    protected PlayStatus(Parcel in) {
        this.status = in.readInt();
        // A fresh list is made because readList appends into the list it is given.
        this.recordList = new ArrayList<>( );
        in.readList(this.recordList, PlayRecord.class.getClassLoader());
        this.currentIndex = in.readInt();
    }

    public static final Creator<PlayStatus> CREATOR = new Creator<PlayStatus>() {
        @Override
        public PlayStatus createFromParcel(Parcel source) {
            return new PlayStatus(source);
        }

        @Override
        public PlayStatus[] newArray(int size) {
            return new PlayStatus[size];
        }
    };
}
