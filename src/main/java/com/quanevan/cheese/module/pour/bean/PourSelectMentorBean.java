/*
 * Parcelable container for a mentor-selection result: two string identifiers, two int countdowns
 * and a list of PourSelectMentorItemBean entries. writeToParcel and the Parcel constructor form a
 * matched pair. CREATOR is the entry point Android uses to rebuild the object from a Parcel,
 * including the nested list, whose items are restored with their own class loader.
 */
package com.quanevan.cheese.module.pour.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PourSelectMentorBean implements Parcelable {

    private String consultationId;
    private String pouroutId;
    private int countdown;
    private int mentorCountdown;
    /**
     * This field may be null when built through setters, but the Parcel constructor always gives
     * it a new ArrayList before reading into it.
     */
    private List<PourSelectMentorItemBean> mentorInfoList;

    public String getConsultationId() {
        return consultationId;
    }

    public void setConsultationId(String consultationId) {
        this.consultationId = consultationId;
    }

    public String getPouroutId() {
        return pouroutId;
    }

    public void setPouroutId(String pouroutId) {
        this.pouroutId = pouroutId;
    }

    public int getCountdown() {
        return countdown;
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    public List<PourSelectMentorItemBean> getMentorInfoList() {
        return mentorInfoList;
    }

    public void setMentorInfoList(List<PourSelectMentorItemBean> mentorInfoList) {
        this.mentorInfoList = mentorInfoList;
    }

    public int getMentorCountdown() {
        return mentorCountdown;
    }

    public void setMentorCountdown(int mentorCountdown) {
        this.mentorCountdown = mentorCountdown;
    }

    @Override
    public int describeContents() {
        // Zero, because none of the written fields are file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is consultationId, pouroutId, countdown, mentorCountdown, list. The Parcel
        // constructor reads in exactly this order, so any change must be made on both sides.
        dest.writeString(this.consultationId);
        dest.writeString(this.pouroutId);
        dest.writeInt(this.countdown);
        dest.writeInt(this.mentorCountdown);
        // writeList stores each item as a generic value. Since the items are Parcelable, each one
        // is written with its class name and read back through that class's CREATOR.
        dest.writeList(this.mentorInfoList);
    }

    public PourSelectMentorBean() {
    }

    protected PourSelectMentorBean(Parcel in) {
        this.consultationId = in.readString();
        this.pouroutId = in.readString();
        this.countdown = in.readInt();
        this.mentorCountdown = in.readInt();
        this.mentorInfoList = new ArrayList<PourSelectMentorItemBean>();
        // The item class loader lets the list reader find PourSelectMentorItemBean when it
        // resolves each element's class name.
        in.readList(this.mentorInfoList, PourSelectMentorItemBean.class.getClassLoader());
    }

    /**
     * Parcelable requires this public static field, and Android locates it by the name CREATOR to
     * build instances and arrays.
     */
    public static final Parcelable.Creator<PourSelectMentorBean> CREATOR = new Parcelable.Creator<PourSelectMentorBean>() {
        @Override
        public PourSelectMentorBean createFromParcel(Parcel source) {
            return new PourSelectMentorBean(source);
        }

        @Override
        public PourSelectMentorBean[] newArray(int size) {
            return new PourSelectMentorBean[size];
        }
    };
}
