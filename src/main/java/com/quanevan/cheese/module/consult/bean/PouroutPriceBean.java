/*
 * Holds one price entry as a plain data holder: mentor and method ids, a price, minimum and unit
 * minutes, two timestamps and a status. It implements Parcelable so it can cross Android component
 * boundaries. writeToParcel and the Parcel constructor form a pair: one writes the nine fields in
 * a fixed order and the other reads them back in that same order. CREATOR is what the platform
 * uses to rebuild single instances and arrays.
 */
package com.quanevan.cheese.module.consult.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PouroutPriceBean implements Parcelable {
    private int id;
    private String mentorId;
    private String methodId;
    private float price;
    private int minMinutes;
    private int unitMinutes;
    private long createdAt;
    private long updatedAt;
    private int status;


    public int getId() {
        return this.id;
    }

    public void setId(int value) {
        this.id = value;
    }

    public String getMentorId() {
        return this.mentorId;
    }

    public void setMentorId(String value) {
        this.mentorId = value;
    }

    public String getMethodId() {
        return this.methodId;
    }

    public void setMethodId(String value) {
        this.methodId = value;
    }

    public float getPrice() {
        return this.price;
    }

    public void setPrice(float value) {
        this.price = value;
    }

    public int getMinMinutes() {
        return this.minMinutes;
    }

    public void setMinMinutes(int value) {
        this.minMinutes = value;
    }

    public int getUnitMinutes() {
        return this.unitMinutes;
    }

    public void setUnitMinutes(int value) {
        this.unitMinutes = value;
    }

    public long getCreatedAt() {
        return this.createdAt;
    }

    public void setCreatedAt(long value) {
        this.createdAt = value;
    }

    public long getUpdatedAt() {
        return this.updatedAt;
    }

    public void setUpdatedAt(long value) {
        this.updatedAt = value;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int value) {
        this.status = value;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor, so no special contents flag is needed.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the wire format, since the Parcel constructor reads the same
        // sequence. Adding, removing or reordering a field means changing both places identically,
        // or every later value is read from the wrong position.
        dest.writeInt(this.id);
        dest.writeString(this.mentorId);
        dest.writeString(this.methodId);
        dest.writeFloat(this.price);
        dest.writeInt(this.minMinutes);
        dest.writeInt(this.unitMinutes);
        dest.writeLong(this.createdAt);
        dest.writeLong(this.updatedAt);
        dest.writeInt(this.status);
    }

    /**
     * The no-arg constructor leaves every number at 0 and both ids null, for building an instance
     * through setters.
     */
    public PouroutPriceBean() {
    }

    protected PouroutPriceBean(Parcel in) {
        this.id = in.readInt();
        this.mentorId = in.readString();
        this.methodId = in.readString();
        this.price = in.readFloat();
        this.minMinutes = in.readInt();
        this.unitMinutes = in.readInt();
        this.createdAt = in.readLong();
        this.updatedAt = in.readLong();
        this.status = in.readInt();
    }

    public static final Creator<PouroutPriceBean> CREATOR = new Creator<PouroutPriceBean>() {
        @Override
        public PouroutPriceBean createFromParcel(Parcel source) {
            return new PouroutPriceBean(source);
        }

        @Override
        public PouroutPriceBean[] newArray(int size) {
            return new PouroutPriceBean[size];
        }
    };
}
