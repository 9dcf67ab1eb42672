/*
 * Wraps one page of journals and makes it Parcelable by writing the records as a typed list of
 * GrowthJournalV2Bean.
 */
package com.quanevan.cheese.module.index.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One page of growth journals.
 */
public class JournalBean implements Parcelable {
    private List<GrowthJournalV2Bean> records;

    public List<GrowthJournalV2Bean> getRecords() {
        return records;
    }

    public void setRecords(List<GrowthJournalV2Bean> records) {
        this.records = records;
    }

    public JournalBean() {
    }

    protected JournalBean(Parcel in) {
        // createTypedArrayList reads back what writeTypedList wrote, rebuilding each element
        // through GrowthJournalV2Bean.CREATOR; a null list written comes back as null.
        this.records = in.createTypedArrayList(GrowthJournalV2Bean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.records);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<JournalBean> CREATOR = new Creator<JournalBean>() {
        @Override
        public JournalBean createFromParcel(Parcel source) {
            return new JournalBean(source);
        }

        @Override
        public JournalBean[] newArray(int size) {
            return new JournalBean[size];
        }
    };
}
