/*
 * Carries the sender id, a text-or-not flag and the content of a withdrawn message, and implements
 * Parcelable so Android can pass it between components.
 */
package com.quanevan.cheese.module.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RevokeMessageBean implements Parcelable {
    private String senderId;

    private boolean isTextMessage;

    private String MessageContent;

    public RevokeMessageBean(String senderId, boolean isTextMessage, String messageContent) {
        this.senderId = senderId;
        this.isTextMessage = isTextMessage;
        MessageContent = messageContent;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public boolean isTextMessage() {
        return isTextMessage;
    }

    public void setTextMessage(boolean textMessage) {
        isTextMessage = textMessage;
    }

    public String getMessageContent() {
        return MessageContent;
    }

    public void setMessageContent(String messageContent) {
        MessageContent = messageContent;
    }


    @Override
    public int describeContents() {
        // Returns 0 because only strings and a byte are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.senderId);
        // The boolean is written as a byte, 1 for true and 0 for false.
        dest.writeByte(this.isTextMessage ? (byte) 1 : (byte) 0);
        dest.writeString(this.MessageContent);
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; changing one order without the
     * other would load values into the wrong fields.
     */
    protected RevokeMessageBean(Parcel in) {
        this.senderId = in.readString();
        // Any non-zero byte reads back as true.
        this.isTextMessage = in.readByte() != 0;
        this.MessageContent = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<RevokeMessageBean> CREATOR = new Parcelable.Creator<RevokeMessageBean>() {
        @Override
        public RevokeMessageBean createFromParcel(Parcel source) {
            return new RevokeMessageBean(source);
        }

        @Override
        public RevokeMessageBean[] newArray(int size) {
            return new RevokeMessageBean[size];
        }
    };
}
