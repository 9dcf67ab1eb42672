/*
 * Holds one refund record and lets Android pass it between components as a Parcelable.
 * writeToParcel writes fields in a fixed sequence, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same sequence, so the two lists of calls must change together
 * or later values are read into the wrong fields. Only part of the state crosses a parcel: source
 * and consultationRefundLogList are neither written nor read, so a copy rebuilt from a parcel has
 * source 0 and a null log list. Apart from that, the getters and setters just return and replace
 * single fields.
 */
package com.quanevan.cheese.module.order.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RefundDetailBean implements Parcelable {

    private long id;
    private long consultationId;
    private String number;
    private double refundCash;
    private String refundReason;
    private String refundExplain;
    private int applyUserType;
    private long applyUserId;
    private int status;
    private int auditUserType;
    private String auditRemark;
    private int teacherConfirm;
    private String teacherConfirmRemark;
    private int orderStatus;
    private int reasonIndex;
    private String createdAt;
    private String updatedAt;
    private String mentorNickname;
    private int consultType;
    private int methodId;
    /**
     * Kept as a string here and parcelled with writeString, unlike refundCash, which is a double.
     */
    private String actualPrice;
    private long surplusSecond;
    /**
     * Has a getter and setter but no place in writeToParcel or the Parcel constructor, so its
     * value does not survive a parcel round trip.
     */
    private int source;

    /**
     * Not parcelled either; after createFromParcel this is null until setConsultationRefundLogList
     * is called.
     */
    private List<ConsultationRefundLogList> consultationRefundLogList;

    /**
     * The only declared constructor, so Java adds no no-argument one, and in the shown code
     * instances come only from CREATOR. Each read must match the type and position of the matching
     * write in writeToParcel. For example, number is the second value both written and read, ahead
     * of consultationId, even though the fields are declared in the other order.
     */
    protected RefundDetailBean(Parcel in) {
        id = in.readLong();
        number = in.readString();
        consultationId = in.readLong();
        refundCash = in.readDouble();
        refundReason = in.readString();
        refundExplain = in.readString();
        applyUserType = in.readInt();
        applyUserId = in.readLong();
        status = in.readInt();
        auditUserType = in.readInt();
        auditRemark = in.readString();
        teacherConfirm = in.readInt();
        teacherConfirmRemark = in.readString();
        orderStatus = in.readInt();
        reasonIndex = in.readInt();
        createdAt = in.readString();
        updatedAt = in.readString();
        mentorNickname = in.readString();
        consultType = in.readInt();
        methodId = in.readInt();
        actualPrice = in.readString();
        // Last value in the sequence; a newly parcelled field must be appended after this read and
        // after the matching writeLong, in both places.
        surplusSecond = in.readLong();
    }

    /**
     * Android looks up a public static field named CREATOR to rebuild Parcelable objects.
     * createFromParcel delegates to the Parcel constructor, and newArray returns an array of nulls
     * of the requested size.
     */
    public static final Creator<RefundDetailBean> CREATOR = new Creator<RefundDetailBean>() {
        @Override
        public RefundDetailBean createFromParcel(Parcel in) {
            return new RefundDetailBean(in);
        }

        @Override
        public RefundDetailBean[] newArray(int size) {
            return new RefundDetailBean[size];
        }
    };

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public long getSurplusSecond() {
        return surplusSecond;
    }

    public void setSurplusSecond(long surplusSecond) {
        this.surplusSecond = surplusSecond;
    }

    public String getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(String actualPrice) {
        this.actualPrice = actualPrice;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getConsultationId() {
        return consultationId;
    }

    public void setConsultationId(long consultationId) {
        this.consultationId = consultationId;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public double getRefundCash() {
        return refundCash;
    }

    public void setRefundCash(double refundCash) {
        this.refundCash = refundCash;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    public String getRefundExplain() {
        return refundExplain;
    }

    public void setRefundExplain(String refundExplain) {
        this.refundExplain = refundExplain;
    }

    public int getApplyUserType() {
        return applyUserType;
    }

    public void setApplyUserType(int applyUserType) {
        this.applyUserType = applyUserType;
    }

    public long getApplyUserId() {
        return applyUserId;
    }

    public void setApplyUserId(long applyUserId) {
        this.applyUserId = applyUserId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getAuditUserType() {
        return auditUserType;
    }

    public void setAuditUserType(int auditUserType) {
        this.auditUserType = auditUserType;
    }

    public String getAuditRemark() {
        return auditRemark;
    }

    public void setAuditRemark(String auditRemark) {
        this.auditRemark = auditRemark;
    }

    public int getTeacherConfirm() {
        return teacherConfirm;
    }

    public void setTeacherConfirm(int teacherConfirm) {
        this.teacherConfirm = teacherConfirm;
    }

    public String getTeacherConfirmRemark() {
        return teacherConfirmRemark;
    }

    public void setTeacherConfirmRemark(String teacherConfirmRemark) {
        this.teacherConfirmRemark = teacherConfirmRemark;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getReasonIndex() {
        return reasonIndex;
    }

    public void setReasonIndex(int reasonIndex) {
        this.reasonIndex = reasonIndex;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getMentorNickname() {
        return mentorNickname;
    }

    public void setMentorNickname(String mentorNickname) {
        this.mentorNickname = mentorNickname;
    }

    public int getConsultType() {
        return consultType;
    }

    public void setConsultType(int consultType) {
        this.consultType = consultType;
    }

    public int getMethodId() {
        return methodId;
    }

    public void setMethodId(int methodId) {
        this.methodId = methodId;
    }

    public List<ConsultationRefundLogList> getConsultationRefundLogList() {
        return consultationRefundLogList;
    }

    public void setConsultationRefundLogList(List<ConsultationRefundLogList> consultationRefundLogList) {
        this.consultationRefundLogList = consultationRefundLogList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(number);
        dest.writeLong(consultationId);
        // writeDouble pairs with readDouble in the constructor; a different width on one side
        // would shift every later value in the parcel.
        dest.writeDouble(refundCash);
        dest.writeString(refundReason);
        dest.writeString(refundExplain);
        dest.writeInt(applyUserType);
        dest.writeLong(applyUserId);
        dest.writeInt(status);
        dest.writeInt(auditUserType);
        dest.writeString(auditRemark);
        dest.writeInt(teacherConfirm);
        dest.writeString(teacherConfirmRemark);
        dest.writeInt(orderStatus);
        dest.writeInt(reasonIndex);
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        dest.writeString(mentorNickname);
        dest.writeInt(consultType);
        dest.writeInt(methodId);
        dest.writeString(actualPrice);
        dest.writeLong(surplusSecond);
    }
}
