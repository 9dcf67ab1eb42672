/*
 * Holds one order's details as plain mutable fields, each with a getter and setter that store and
 * return the value exactly as given, with no validation, conversion or link between fields.
 * Amounts, proportions and durations are doubles, most times and some prices are strings, and
 * counts and flags are ints. Two fields start from non-zero defaults, isSubmitOrder at 1 and
 * refundId at -1, which callers see until a setter replaces them.
 */
package com.quanevan.cheese.module.chat.bean;

public class OrderDetailsBean {

    /**
     * The order id is an int while userId, consultationRecordId and refundId are longs, so an
     * order id above 2147483647 cannot be held here.
     */
    private int id;
    private String number;
    private int type;
    private int source;
    private int methodId;
    /**
     * dueTime, createdAt, updatedAt, completeTime and confirmTime are kept as text; nothing here
     * parses them, so their format is whatever the setter received.
     */
    private String dueTime;
    private String payWay;
    /**
     * Prices and proportions are binary doubles, so arithmetic on them is inexact (0.1 + 0.2 gives
     * 0.30000000000000004); round before showing or comparing amounts.
     */
    private double totalPrice;
    private int time;
    private int status;
    /**
     * hasEvaluate, isOrderTime, isMember and isSubmitOrder are int flags, not booleans, so any int
     * value is accepted and stored.
     */
    private int hasEvaluate;
    private String createdAt;
    private String updatedAt;
    /**
     * couponLength and couponId are set separately, and nothing here keeps the count in step with
     * the id string.
     */
    private int couponLength;
    private String couponId;
    private long userId;
    private String userName;
    private String userPhotoUrl;
    private int gender;
    private String userNickname;
    private String mobile;
    /**
     * divide and noDivide are strings, while the numeric split values live in divisionProportion,
     * systemDivisionProportion and mentorEarnPercent; no code here converts between them.
     */
    private String divide;
    private String operatorId;
    private String operatorName;
    /**
     * remark and userRemark are separate fields written by separate setters; setting one leaves
     * the other unchanged.
     */
    private String remark;
    private String menuTitle;
    private String unitTime;
    /**
     * unitPrice and unitTime are text, whereas menuUnitPrice and menuSingleTime hold numbers; they
     * are independent fields, and setting one leaves the other unchanged.
     */
    private String unitPrice;

    private double menuSingleTime;

    private String completeTime;


    private long consultationRecordId;

    /**
     * Starts at 1, not 0, so an instance on which setIsSubmitOrder was never called reports 1.
     */
    private int isSubmitOrder = 1;

    private String userRemark;//用户备注


    private int consultCount;//咨询次数


    private String confirmTime;//确认接单时间

    private int isOrderTime;//是否购买咨询时长

    private int isMember;//是否是会员

    private String operatorImAccount;
    private double menuUnitPrice;


    /**
     * actualPrice is stored beside totalPrice; neither is derived from the other here, so both
     * must be set.
     */
    private double actualPrice;

    /**
     * feedbackCount and refundCount are plain counts kept apart from refundId; a non-zero
     * refundCount does not set refundId, which stays -1 until setRefundId is called.
     */
    private int feedbackCount;
    private int refundCount;
    /**
     * Kept as a string alongside the numeric userId; the two are not cross-checked.
     */
    private String userQingshuoNo;


    /**
     * mentorIncome is stored as given and is not computed here from a price and mentorEarnPercent.
     */
    private double mentorIncome;
    private double divisionProportion;
    private double systemDivisionProportion;
    private double methodPrice;

    private String noDivide;
    private int remainCount;
    private int callRecordCount;
    private double mentorEarnPercent;//导师分成比例
    private double consultTotalTime;
    /**
     * confirmCountdown and surplusSecond are plain ints with no range check, so zero or negative
     * values are kept as set.
     */
    private int confirmCountdown;

    private int surplusSecond;
    /**
     * Defaults to -1 rather than 0, so an instance whose refund id was never set returns -1 from
     * getRefundId.
     */
    private long refundId = -1;

    public long getRefundId() {
        return refundId;
    }

    public void setRefundId(long refundId) {
        this.refundId = refundId;
    }

    public int getSurplusSecond() {
        return surplusSecond;
    }

    public void setSurplusSecond(int surplusSecond) {
        this.surplusSecond = surplusSecond;
    }

    /**
     * Returns the raw int flag, not a boolean, so callers compare the value themselves; its setter
     * is setMember, not setIsMember.
     */
    public int isMember() {
        return isMember;
    }

    public void setMember(int member) {
        isMember = member;
    }

    public String getOperatorImAccount() {
        return operatorImAccount;
    }

    public void setOperatorImAccount(String operatorImAccount) {
        this.operatorImAccount = operatorImAccount;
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

    public double getMenuUnitPrice() {
        return menuUnitPrice;
    }

    public void setMenuUnitPrice(double menuUnitPrice) {
        this.menuUnitPrice = menuUnitPrice;
    }

    public String getUserQingshuoNo() {
        return userQingshuoNo;
    }

    public void setUserQingshuoNo(String userQingshuoNo) {
        this.userQingshuoNo = userQingshuoNo;
    }

    public int getRefundCount() {
        return refundCount;
    }

    public void setRefundCount(int refundCount) {
        this.refundCount = refundCount;
    }

    public int getFeedbackCount() {
        return feedbackCount;
    }

    public void setFeedbackCount(int feedbackCount) {
        this.feedbackCount = feedbackCount;
    }

    public int getIsSubmitOrder() {
        return isSubmitOrder;
    }


    public String getUserRemark() {
        return userRemark;
    }

    public void setUserRemark(String userRemark) {
        this.userRemark = userRemark;
    }

    public void setIsSubmitOrder(int isSubmitOrder) {
        this.isSubmitOrder = isSubmitOrder;
    }

    public long getConsultationRecordId() {
        return consultationRecordId;
    }

    public void setConsultationRecordId(long consultationRecordId) {
        this.consultationRecordId = consultationRecordId;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

    public double getMenuSingleTime() {
        return menuSingleTime;
    }

    public void setMenuSingleTime(double menuSingleTime) {
        this.menuSingleTime = menuSingleTime;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getUnitTime() {
        return unitTime;
    }

    public void setUnitTime(String unitTime) {
        this.unitTime = unitTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getMenuTitle() {
        return menuTitle;
    }

    public void setMenuTitle(String menuTitle) {
        this.menuTitle = menuTitle;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public String getDivide() {
        return divide;
    }

    public void setDivide(String divide) {
        this.divide = divide;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    /**
     * time is an int while consultTotalTime and menuSingleTime are doubles; the three are stored
     * independently, and none is computed from another.
     */
    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserPhotoUrl() {
        return userPhotoUrl;
    }

    public void setUserPhotoUrl(String userPhotoUrl) {
        this.userPhotoUrl = userPhotoUrl;
    }

    /**
     * gender is stored as any int; no set of allowed codes is checked here.
     */
    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public double getMentorIncome() {
        return mentorIncome;
    }

    public void setMentorIncome(double mentorIncome) {
        this.mentorIncome = mentorIncome;
    }

    public double getDivisionProportion() {
        return divisionProportion;
    }

    public void setDivisionProportion(double divisionProportion) {
        this.divisionProportion = divisionProportion;
    }

    public double getSystemDivisionProportion() {
        return systemDivisionProportion;
    }

    public void setSystemDivisionProportion(double systemDivisionProportion) {
        this.systemDivisionProportion = systemDivisionProportion;
    }

    public double getMethodPrice() {
        return methodPrice;
    }

    public void setMethodPrice(double methodPrice) {
        this.methodPrice = methodPrice;
    }

    /**
     * consultCount, remainCount and callRecordCount are separate counters; none of them is updated
     * when another changes.
     */
    public int getConsultCount() {
        return consultCount;
    }

    public void setConsultCount(int consultCount) {
        this.consultCount = consultCount;
    }

    public String getConfirmTime() {
        return confirmTime;
    }

    public void setConfirmTime(String confirmTime) {
        this.confirmTime = confirmTime;
    }

    public int getIsOrderTime() {
        return isOrderTime;
    }

    public void setIsOrderTime(int isOrderTime) {
        this.isOrderTime = isOrderTime;
    }

    public String getNoDivide() {
        return noDivide;
    }

    public void setNoDivide(String noDivide) {
        this.noDivide = noDivide;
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

    public double getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(double actualPrice) {
        this.actualPrice = actualPrice;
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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public double getMentorEarnPercent() {
        return mentorEarnPercent;
    }

    public void setMentorEarnPercent(double mentorEarnPercent) {
        this.mentorEarnPercent = mentorEarnPercent;
    }

    public double getConsultTotalTime() {
        return consultTotalTime;
    }

    public void setConsultTotalTime(double consultTotalTime) {
        this.consultTotalTime = consultTotalTime;
    }

    public int getRemainCount() {
        return remainCount;
    }

    public void setRemainCount(int remainCount) {
        this.remainCount = remainCount;
    }

    public int getCallRecordCount() {
        return callRecordCount;
    }

    public void setCallRecordCount(int callRecordCount) {
        this.callRecordCount = callRecordCount;
    }

    public int getConfirmCountdown() {
        return confirmCountdown;
    }

    /**
     * Only stores the value; nothing here counts it down, so a shown countdown changes only when a
     * caller sets a new value.
     */
    public void setConfirmCountdown(int confirmCountdown) {
        this.confirmCountdown = confirmCountdown;
    }
}
