/*
 * Carries the detail of one mentor service order as plain fields, each with a getter that returns
 * the stored value and a setter that replaces it, with no checks, conversion or derived values.
 * Prices are held as doubles, times and dates as strings exactly as given, and the appointment and
 * evaluation entries as lists of BespeakTimeBean and EvaluateListBean. Two fields start from
 * non-default values, so code that reads them before any setter runs sees -1 and an empty string
 * rather than 0 and null. Every other reference field starts null and every number at zero.
 */
package com.quanevan.cheese.module.order.bean;

import java.util.List;

/**
 * 订单详情
 */
public class MentorServiceOrderDetailBean {

    /**
     * Numeric order id, held apart from the string in number; setId and getId move it unchanged,
     * and it stays 0 until set.
     */
    private long id;
    private String number;
    private int status;
    private double totalPrice;
    private int type;
    private double actualPrice;
    private int source;
    private int methodId;
    /**
     * Kept as a raw string with no parsing or format check here, and the same holds for createdAt
     * and updatedAt.
     */
    private String dueTime;
    private int hasEvaluate;
    private String createdAt;
    private String updatedAt;
    private long mentorId;
    private String mentorNickname;
    private double consultUnitPrice;
    /**
     * A whole number, unlike menuUnitSecond below, which is a double; callers that combine the two
     * must convert one of them.
     */
    private int consultTotalTime;
    private int menuId;
    private String menuTitle;
    private String menuCategory;
    private double menuUnitPrice;
    private double menuUnitSecond;
    private int consultCount;
    private int remainCount;
    private String payWay;
    /**
     * Null until setAppointmentList runs; getAppointmentList hands back the same list object the
     * setter received, so a change made through either reference shows in the other.
     */
    private List<BespeakTimeBean> appointmentList;
    /**
     * Starts at -1 instead of the long default 0, so getMentorUserId returns -1 for a bean whose
     * setter was never called and callers can test for that value; mentorId above has no such
     * default and reads 0.
     */
    private long mentorUserId = -1;
    /**
     * Like appointmentList, this is null until set and is returned as the very list stored, not a
     * copy.
     */
    private List<EvaluateListBean> evaluateList;
    private String mentorPhotoUrl;
    /**
     * Held as a string, while couponLength beside it is an int; nothing in this class ties the two
     * values together.
     */
    private String couponId;
    private int couponLength;
    private double pouroutPrice;
    private int isMember;
    private int surplusSecond;
    private int refundCount;
    /**
     * Starts as an empty string, so getMentorTitle returns "" rather than null when no title was
     * set, unless setMentorTitle is later given null.
     */
    private String mentorTitle = "";

    public String getMentorTitle() {
        return mentorTitle;
    }

    public void setMentorTitle(String mentorTitle) {
        this.mentorTitle = mentorTitle;
    }

    public int getRefundCount() {
        return refundCount;
    }

    public void setRefundCount(int refundCount) {
        this.refundCount = refundCount;
    }

    public int getSurplusSecond() {
        return surplusSecond;
    }

    public void setSurplusSecond(int surplusSecond) {
        this.surplusSecond = surplusSecond;
    }

    public int getIsMember() {
        return isMember;
    }

    public void setIsMember(int isMember) {
        this.isMember = isMember;
    }

    public double getPouroutPrice() {
        return pouroutPrice;
    }

    public void setPouroutPrice(double pouroutPrice) {
        this.pouroutPrice = pouroutPrice;
    }

    public int getCouponLength() {
        return couponLength;
    }

    public void setCouponLength(int couponLength) {
        this.couponLength = couponLength;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getMentorPhotoUrl() {
        return mentorPhotoUrl;
    }

    public void setMentorPhotoUrl(String mentorPhotoUrl) {
        this.mentorPhotoUrl = mentorPhotoUrl;
    }

    public long getMentorUserId() {
        return mentorUserId;
    }

    public void setMentorUserId(long mentorUserId) {
        this.mentorUserId = mentorUserId;
    }

    public List<EvaluateListBean> getEvaluateList() {
        return evaluateList;
    }

    /**
     * Stores the reference as given, so passing null puts the field back to its starting value of
     * null.
     */
    public void setEvaluateList(List<EvaluateListBean> evaluateList) {
        this.evaluateList = evaluateList;
    }

    public List<BespeakTimeBean> getAppointmentList() {
        return appointmentList;
    }

    public void setAppointmentList(List<BespeakTimeBean> appointmentList) {
        this.appointmentList = appointmentList;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(double actualPrice) {
        this.actualPrice = actualPrice;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getMethodId() {
        return methodId;
    }

    public void setMethodId(int methodId) {
        this.methodId = methodId;
    }

    public String getDueTime() {
        return dueTime;
    }

    public void setDueTime(String dueTime) {
        this.dueTime = dueTime;
    }

    public int getHasEvaluate() {
        return hasEvaluate;
    }

    public void setHasEvaluate(int hasEvaluate) {
        this.hasEvaluate = hasEvaluate;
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

    public long getMentorId() {
        return mentorId;
    }

    public void setMentorId(long mentorId) {
        this.mentorId = mentorId;
    }

    public String getMentorNickname() {
        return mentorNickname;
    }

    public void setMentorNickname(String mentorNickname) {
        this.mentorNickname = mentorNickname;
    }

    public double getConsultUnitPrice() {
        return consultUnitPrice;
    }

    public void setConsultUnitPrice(double consultUnitPrice) {
        this.consultUnitPrice = consultUnitPrice;
    }

    public int getConsultTotalTime() {
        return consultTotalTime;
    }

    public void setConsultTotalTime(int consultTotalTime) {
        this.consultTotalTime = consultTotalTime;
    }

    public int getMenuId() {
        return menuId;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    public String getMenuTitle() {
        return menuTitle;
    }

    public void setMenuTitle(String menuTitle) {
        this.menuTitle = menuTitle;
    }

    public String getMenuCategory() {
        return menuCategory;
    }

    public void setMenuCategory(String menuCategory) {
        this.menuCategory = menuCategory;
    }

    public double getMenuUnitPrice() {
        return menuUnitPrice;
    }

    public void setMenuUnitPrice(double menuUnitPrice) {
        this.menuUnitPrice = menuUnitPrice;
    }

    public double getMenuUnitSecond() {
        return menuUnitSecond;
    }

    public void setMenuUnitSecond(double menuUnitSecond) {
        this.menuUnitSecond = menuUnitSecond;
    }

    public int getConsultCount() {
        return consultCount;
    }

    public void setConsultCount(int consultCount) {
        this.consultCount = consultCount;
    }

    /**
     * Stored independently of consultCount; nothing here keeps remainCount at or below
     * consultCount or updates one when the other changes.
     */
    public int getRemainCount() {
        return remainCount;
    }

    public void setRemainCount(int remainCount) {
        this.remainCount = remainCount;
    }
}
