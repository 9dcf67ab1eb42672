/*
 * Describes one mentor with 32 fields: ids, profile text, prices, scores, counters, a group of
 * pourout values, and an optional live room. Every field has a plain getter and setter, and the
 * whole object can cross Android component boundaries as a Parcelable. writeToParcel emits the
 * fields in one fixed sequence and the Parcel constructor reads them back in that same sequence,
 * so the two lists must always be edited together. The nested room is written as its own
 * Parcelable and restored with the HeartLiveBean class loader.
 */
package com.quanevan.cheese.module.index.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanevan.cheese.module.heart.bean.HeartLiveBean;

public class MentorsV2Bean implements Parcelable {

    private String labelName;
    private int userId;
    private int teacherId;
    private String realName;
    private String photoUrl;
    private int online;
    private int phoneStatus;
    private String addr;
    private String motto;
    /**
     * price is a double while pouroutPrice is a float, and the parcel code uses writeDouble and
     * writeFloat to match. Changing a field's type without changing both its write and read calls
     * shifts every later value.
     */
    private double price;
    private String consultMethods;
    private String recommend;
    /**
     * Starts at 0 for objects built with the no-argument constructor. A Parcel restore overwrites
     * it with whatever value was written.
     */
    private int gender = 0;
    private int sortOrder;
    private String jobTime;
    private double score;
    private double consultService;
    private String cname;
    private String audioIntroduceUrl;
    private String imAccount;
    private String lastDate;
    private float pouroutPrice;
    private int pouroutMinTime;
    private int pouroutService;
    private int pouroutSwitch;
    private String repurchaseRate;
    private String receptionCount;
    private String goodNumber;
    /**
     * audioLength, title and avgConsultationTime start as non-null strings for directly built
     * objects. Parcelling writes whatever they hold, though, so a setter that stores null makes
     * them read back as null.
     */
    private String audioLength = "0";
    private String title = "";
    private String avgConsultationTime = "0";
    /**
     * Optional nested live room. A null room is written by writeParcelable and comes back as null
     * from readParcelable.
     */
    private HeartLiveBean room;

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public int getPhoneStatus() {
        return phoneStatus;
    }

    public void setPhoneStatus(int phoneStatus) {
        this.phoneStatus = phoneStatus;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getMotto() {
        return motto;
    }

    public void setMotto(String motto) {
        this.motto = motto;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getConsultMethods() {
        return consultMethods;
    }

    public void setConsultMethods(String consultMethods) {
        this.consultMethods = consultMethods;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getJobTime() {
        return jobTime;
    }

    public void setJobTime(String jobTime) {
        this.jobTime = jobTime;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public double getConsultService() {
        return consultService;
    }

    public void setConsultService(double consultService) {
        this.consultService = consultService;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getAudioIntroduceUrl() {
        return audioIntroduceUrl;
    }

    public void setAudioIntroduceUrl(String audioIntroduceUrl) {
        this.audioIntroduceUrl = audioIntroduceUrl;
    }

    public String getImAccount() {
        return imAccount;
    }

    public void setImAccount(String imAccount) {
        this.imAccount = imAccount;
    }

    public String getLastDate() {
        return lastDate;
    }

    public void setLastDate(String lastDate) {
        this.lastDate = lastDate;
    }

    public float getPouroutPrice() {
        return pouroutPrice;
    }

    public void setPouroutPrice(float pouroutPrice) {
        this.pouroutPrice = pouroutPrice;
    }

    public int getPouroutMinTime() {
        return pouroutMinTime;
    }

    public void setPouroutMinTime(int pouroutMinTime) {
        this.pouroutMinTime = pouroutMinTime;
    }

    public int getPouroutService() {
        return pouroutService;
    }

    public void setPouroutService(int pouroutService) {
        this.pouroutService = pouroutService;
    }

    public int getPouroutSwitch() {
        return pouroutSwitch;
    }

    public void setPouroutSwitch(int pouroutSwitch) {
        this.pouroutSwitch = pouroutSwitch;
    }

    public String getRepurchaseRate() {
        return repurchaseRate;
    }

    public void setRepurchaseRate(String repurchaseRate) {
        this.repurchaseRate = repurchaseRate;
    }

    public String getReceptionCount() {
        return receptionCount;
    }

    public void setReceptionCount(String receptionCount) {
        this.receptionCount = receptionCount;
    }

    public String getGoodNumber() {
        return goodNumber;
    }

    public void setGoodNumber(String goodNumber) {
        this.goodNumber = goodNumber;
    }

    public String getAudioLength() {
        return audioLength;
    }

    public void setAudioLength(String audioLength) {
        this.audioLength = audioLength;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAvgConsultationTime() {
        return avgConsultationTime;
    }

    public void setAvgConsultationTime(String avgConsultationTime) {
        this.avgConsultationTime = avgConsultationTime;
    }

    public HeartLiveBean getRoom() {
        return room;
    }

    public void setRoom(HeartLiveBean room) {
        this.room = room;
    }

    /**
     * Direct construction goes through here because the Parcel constructor is protected. The field
     * initialisers for gender and the three defaulted strings still apply.
     */
    public MentorsV2Bean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format: 32 values, from labelName to room, read back by position
        // in the Parcel constructor. A new field must go in at the same position on both sides,
        // for example after avgConsultationTime and before room on each.
        dest.writeString(this.labelName);
        dest.writeInt(this.userId);
        dest.writeInt(this.teacherId);
        dest.writeString(this.realName);
        dest.writeString(this.photoUrl);
        dest.writeInt(this.online);
        dest.writeInt(this.phoneStatus);
        dest.writeString(this.addr);
        dest.writeString(this.motto);
        dest.writeDouble(this.price);
        dest.writeString(this.consultMethods);
        dest.writeString(this.recommend);
        dest.writeInt(this.gender);
        dest.writeInt(this.sortOrder);
        dest.writeString(this.jobTime);
        dest.writeDouble(this.score);
        dest.writeDouble(this.consultService);
        dest.writeString(this.cname);
        dest.writeString(this.audioIntroduceUrl);
        dest.writeString(this.imAccount);
        dest.writeString(this.lastDate);
        dest.writeFloat(this.pouroutPrice);
        dest.writeInt(this.pouroutMinTime);
        dest.writeInt(this.pouroutService);
        dest.writeInt(this.pouroutSwitch);
        dest.writeString(this.repurchaseRate);
        dest.writeString(this.receptionCount);
        dest.writeString(this.goodNumber);
        dest.writeString(this.audioLength);
        dest.writeString(this.title);
        dest.writeString(this.avgConsultationTime);
        // Passes flags on so the room is written with the same options. A null room is recorded as
        // null.
        dest.writeParcelable(this.room, flags);
    }

    /**
     * Reads every field in the order writeToParcel wrote it. Each read consumes the next value, so
     * one skipped or reordered read moves all later values into the wrong fields.
     */
    protected MentorsV2Bean(Parcel in) {
        this.labelName = in.readString();
        this.userId = in.readInt();
        this.teacherId = in.readInt();
        this.realName = in.readString();
        this.photoUrl = in.readString();
        this.online = in.readInt();
        this.phoneStatus = in.readInt();
        this.addr = in.readString();
        this.motto = in.readString();
        this.price = in.readDouble();
        this.consultMethods = in.readString();
        this.recommend = in.readString();
        this.gender = in.readInt();
        this.sortOrder = in.readInt();
        this.jobTime = in.readString();
        this.score = in.readDouble();
        this.consultService = in.readDouble();
        this.cname = in.readString();
        this.audioIntroduceUrl = in.readString();
        this.imAccount = in.readString();
        this.lastDate = in.readString();
        this.pouroutPrice = in.readFloat();
        this.pouroutMinTime = in.readInt();
        this.pouroutService = in.readInt();
        this.pouroutSwitch = in.readInt();
        this.repurchaseRate = in.readString();
        this.receptionCount = in.readString();
        this.goodNumber = in.readString();
        // These three strings come back exactly as written, so their field defaults play no part
        // after a restore.
        this.audioLength = in.readString();
        this.title = in.readString();
        this.avgConsultationTime = in.readString();
        // Supplying the HeartLiveBean class loader lets the parcel resolve the room's application
        // class when rebuilding it.
        this.room = in.readParcelable(HeartLiveBean.class.getClassLoader());
    }

    /**
     * Android looks up this public static CREATOR field to rebuild MentorsV2Bean objects from a
     * Parcel and to allocate typed arrays of them.
     */
    public static final Creator<MentorsV2Bean> CREATOR = new Creator<MentorsV2Bean>() {
        @Override
        public MentorsV2Bean createFromParcel(Parcel source) {
            return new MentorsV2Bean(source);
        }

        @Override
        public MentorsV2Bean[] newArray(int size) {
            // Returns an array of nulls of the requested size, to be filled in afterwards.
            return new MentorsV2Bean[size];
        }
    };
}
