/*
 * Holds one payment request as plain fields with getters and setters: member configuration id,
 * payment way, a URL, an optional coupon and its discount, and a command number. No value is
 * checked. Unset strings stay null and unset numbers stay zero.
 */
package com.quanevan.cheese.module.chat.bean;

/**
 * @desc 功能描述： 支付信息
 */
public class BuyVipMessageBean {

    private String memberConfigId;
    /**
     * Kept as a raw int code. Nothing here limits its range.
     */
    private int payWay;
    private String url;
    private String couponId;        //优惠券id
    /**
     * A double, so sums with other amounts can show binary rounding, such as 0.1 + 0.2 giving
     * 0.30000000000000004.
     */
    private double discountMoney;   //优惠券优惠金额
    /**
     * Plain int that defaults to 0 until it is set.
     */
    private int cmd;

    public String getMemberConfigId() {
        return memberConfigId;
    }

    public void setMemberConfigId(String memberConfigId) {
        this.memberConfigId = memberConfigId;
    }

    public int getPayWay() {
        return payWay;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public double getDiscountMoney() {
        return discountMoney;
    }

    public void setDiscountMoney(double discountMoney) {
        this.discountMoney = discountMoney;
    }

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }
}
