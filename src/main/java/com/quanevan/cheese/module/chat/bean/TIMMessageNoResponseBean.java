/*
 * Holds a command code with a message and tip text, and implements Parcelable so Android can pass
 * it between components; toString prints all three fields.
 */
package com.quanevan.cheese.module.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TIMMessageNoResponseBean implements Parcelable {
    private int cmd;
    private String message;
    private String tips;

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public TIMMessageNoResponseBean(int cmd, String message, String tips) {
        this.cmd = cmd;
        this.message = message;
        this.tips = tips;
    }

    @Override
    public String toString() {
        return "TIMMessageNoResponseBean{" +
                "cmd=" + cmd +
                ", message='" + message + '\'' +
                ", tips='" + tips + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 since no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes an int, then two strings; the Parcel constructor must read them back in this same
        // order.
        dest.writeInt(this.cmd);
        dest.writeString(this.message);
        dest.writeString(this.tips);
    }

    /**
     * Mirrors writeToParcel's order exactly, cmd first, so a change to one side needs the same
     * change to the other.
     */
    protected TIMMessageNoResponseBean(Parcel in) {
        this.cmd = in.readInt();
        this.message = in.readString();
        this.tips = in.readString();
    }

    /**
     * Android finds this static CREATOR field to build instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<TIMMessageNoResponseBean> CREATOR = new Parcelable.Creator<TIMMessageNoResponseBean>() {
        @Override
        public TIMMessageNoResponseBean createFromParcel(Parcel source) {
            return new TIMMessageNoResponseBean(source);
        }

        @Override
        public TIMMessageNoResponseBean[] newArray(int size) {
            return new TIMMessageNoResponseBean[size];
        }
    };
}
