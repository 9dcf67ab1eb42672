/*
 * Holds one package a mentor sells and moves it between Android components through a Parcel. The
 * Parcel constructor and writeToParcel handle the same eleven fields in the same order, so a field
 * added to one must be added to the other at the same place, or every later value is read from the
 * wrong slot.
 */
package com.quanevan.cheese.module.consult.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One package (套餐) a mentor sells; time is the length of one session in seconds.
 */
public class MentorsProgrammeV2Bean implements Parcelable {
    private int id;
    /**
     * A long here, unlike the string mentorId in the detail and service beans.
     */
    private long mentorId;
    private String title;
    private String category;
    private String method;
    private int methodId;
    /**
     * Kept separate from time, which gives one session's length in seconds.
     */
    private int minTime;
    private long time;
    /**
     * Kept as a raw integer; this class does not interpret it.
     */
    private int type;
    private double unitPrice;
    private double marketPrice;

    public int getId() {
        return id;
    }

    public long getMentorId() {
        return mentorId;
    }

    public String getTitle() {
        return title;
    }

    public String getCategory() {
        return category;
    }

    public String getMethod() {
        return method;
    }

    public int getMethodId() {
        return methodId;
    }

    public int getMinTime() {
        return minTime;
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public double getMarketPrice() {
        return marketPrice;
    }

    /**
     * Empty constructor for code that builds the bean without a Parcel.
     */
    public MentorsProgrammeV2Bean() {
    }

    /**
     * Read order is id, mentorId, title, category, method, methodId, minTime, time, type,
     * unitPrice, marketPrice, exactly as written.
     */
    protected MentorsProgrammeV2Bean(Parcel in) {
        id = in.readInt();
        mentorId = in.readLong();
        title = in.readString();
        category = in.readString();
        method = in.readString();
        methodId = in.readInt();
        minTime = in.readInt();
        time = in.readLong();
        type = in.readInt();
        unitPrice = in.readDouble();
        marketPrice = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each field is written with the type its reader expects, so a long is never read back as
        // an int.
        dest.writeInt(id);
        dest.writeLong(mentorId);
        dest.writeString(title);
        dest.writeString(category);
        dest.writeString(method);
        dest.writeInt(methodId);
        dest.writeInt(minTime);
        dest.writeLong(time);
        dest.writeInt(type);
        dest.writeDouble(unitPrice);
        dest.writeDouble(marketPrice);
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried, so no special contents flags.
        return 0;
    }

    /**
     * Parcelable requires this static field to recreate instances from a Parcel.
     */
    public static final Creator<MentorsProgrammeV2Bean> CREATOR = new Creator<MentorsProgrammeV2Bean>() {
        @Override
        public MentorsProgrammeV2Bean createFromParcel(Parcel in) {
            return new MentorsProgrammeV2Bean(in);
        }

        @Override
        public MentorsProgrammeV2Bean[] newArray(int size) {
            // Fresh array of nulls for the Parcel machinery to fill.
            return new MentorsProgrammeV2Bean[size];
        }
    };

}
