/*
 * Carries the settings for one chat room between Android components as a Parcelable. It holds the
 * role flags, channel and IM group identifiers, the master and receiver accounts, and the related
 * pourout and consultation ids. writeToParcel and the Parcel constructor must handle the same
 * fields in the same order, since a Parcel holds values with no names. CREATOR is the entry point
 * Android uses to rebuild the object from a Parcel.
 */
package com.quanevan.cheese.module.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ChatRoomConfig implements Parcelable {

    private boolean isMaster;
    private String token;
    private String channelId;
    private String channelName;
    private String imGroupId;
    /**
     * Starts false whether built empty or read from a Parcel with a zero byte.
     */
    private boolean isVideo = false;

    private String masterUserId;
    private String masterImAccount;
    private String receiverUserId;
    private String receiverId;
    private String receiverImAccount;
    private String pouroutId;
    private String consultationId;
    private boolean isCustomer;

    /**
     * Leaves every string null and every flag false until the setters fill them.
     */
    public ChatRoomConfig() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Suppose a field is added to
     * only one side, or moved in one. Each later read then takes the neighbouring value, so a
     * token could land in channelId. Any change must go into both methods at the same position.
     */
    protected ChatRoomConfig(Parcel in) {
        // Booleans travel as one byte. Any nonzero byte reads as true, and writeToParcel only ever
        // writes 1 or 0.
        isMaster = in.readByte() != 0;
        // A null string written by writeString comes back as null here, so absent ids survive the
        // round trip.
        token = in.readString();
        channelId = in.readString();
        channelName = in.readString();
        imGroupId = in.readString();
        isVideo = in.readByte() != 0;

        masterUserId = in.readString();
        masterImAccount = in.readString();
        receiverUserId = in.readString();
        receiverId = in.readString();
        receiverImAccount = in.readString();
        pouroutId = in.readString();
        consultationId = in.readString();
        isCustomer = in.readByte() != 0;
    }

    public boolean isCustomer() {
        return isCustomer;
    }

    public void setCustomer(boolean customer) {
        isCustomer = customer;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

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

    /**
     * Android finds this static field by reflection to rebuild instances, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<ChatRoomConfig> CREATOR = new Creator<ChatRoomConfig>() {
        @Override
        public ChatRoomConfig createFromParcel(Parcel in) {
            return new ChatRoomConfig(in);
        }

        @Override
        public ChatRoomConfig[] newArray(int size) {
            // Allocates an empty array of the requested size for Parcel array reads.
            return new ChatRoomConfig[size];
        }
    };

    public boolean isMaster() {
        return isMaster;
    }

    public void setMaster(boolean master) {
        isMaster = master;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getImGroupId() {
        return imGroupId;
    }

    public void setImGroupId(String imGroupId) {
        this.imGroupId = imGroupId;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }


    public String getMasterUserId() {
        return masterUserId;
    }

    public void setMasterUserId(String masterUserId) {
        this.masterUserId = masterUserId;
    }

    public String getMasterImAccount() {
        return masterImAccount;
    }

    public void setMasterImAccount(String masterImAccount) {
        this.masterImAccount = masterImAccount;
    }

    public String getReceiverUserId() {
        return receiverUserId;
    }

    public void setReceiverUserId(String receiverUserId) {
        this.receiverUserId = receiverUserId;
    }


    public String getReceiverImAccount() {
        return receiverImAccount;
    }

    public void setReceiverImAccount(String receiverImAccount) {
        this.receiverImAccount = receiverImAccount;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order is the wire format read by the Parcel constructor. The flags argument is not
     * used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Encodes true as 1 and false as 0, so a round trip keeps the flag.
        dest.writeByte((byte) (isMaster ? 1 : 0));
        dest.writeString(token);
        dest.writeString(channelId);
        dest.writeString(channelName);
        dest.writeString(imGroupId);
        dest.writeByte((byte) (isVideo ? 1 : 0));
        dest.writeString(masterUserId);
        dest.writeString(masterImAccount);
        dest.writeString(receiverUserId);
        dest.writeString(receiverId);
        dest.writeString(receiverImAccount);
        dest.writeString(pouroutId);
        dest.writeString(consultationId);
        // isCustomer is written last and read last. New fields appended after it must also be read
        // after it.
        dest.writeByte((byte) (isCustomer ? 1 : 0));
    }
}
