/*
 * Holds one VIP membership's data: a number, a config id, a membership flag, a price, a discount
 * and two long time values, with a plain getter and setter for each.
 */
package com.quanevan.cheese.module.mine.bean;

public class VIPInfoBean {
    private String number;
    /**
     * memberValidTime and memberEndTime are both longs; nothing here checks how they relate to
     * each other or what units they use.
     */
    private long memberValidTime;
    private String memberConfigId;
    /**
     * The field is named isMember but its accessors are isMember() and setMember(), so a mapper
     * that reads fields and one that reads accessors can see different property names.
     */
    private boolean isMember;
    /**
     * Price is a double here, unlike the int price in ExchangeDiamondBean.
     */
    private double price;
    private long memberEndTime;
    /**
     * pouroutDiscount is a double and has no range enforced in this class.
     */
    private double pouroutDiscount;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public long getMemberEndTime() {
        return memberEndTime;
    }

    public void setMemberEndTime(long memberEndTime) {
        this.memberEndTime = memberEndTime;
    }

    public boolean isMember() {
        return isMember;
    }

    public void setMember(boolean member) {
        isMember = member;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public long getMemberValidTime() {
        return memberValidTime;
    }

    public void setMemberValidTime(long memberValidTime) {
        this.memberValidTime = memberValidTime;
    }

    public String getMemberConfigId() {
        return memberConfigId;
    }

    public void setMemberConfigId(String memberConfigId) {
        this.memberConfigId = memberConfigId;
    }

    public double getPouroutDiscount() {
        return pouroutDiscount;
    }

    public void setPouroutDiscount(double pouroutDiscount) {
        this.pouroutDiscount = pouroutDiscount;
    }
}
