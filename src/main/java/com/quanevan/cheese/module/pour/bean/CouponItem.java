/*
 * Holds one coupon: a string id, type and status ints, a time and a count, its title and remark, a
 * due time and a check flag. There are only accessors; nothing compares dueTime with the clock.
 */
package com.quanevan.cheese.module.pour.bean;

/**
 * 卡券。
 */
public class CouponItem {
    /**
     * A string id. GetCouponDialog2 joins these ids with commas when claiming, so the id is used
     * as text.
     */
    private String id;
    private int type;
    private int status;
    private int time;
    private int count;
    private String couponTitle;
    private String remark;
    /**
     * dueTime is a long while time is an int; this class fixes no unit for either.
     */
    private long dueTime;
    private boolean check;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCouponTitle() {
        return couponTitle;
    }

    public void setCouponTitle(String couponTitle) {
        this.couponTitle = couponTitle;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getDueTime() {
        return dueTime;
    }

    public void setDueTime(long dueTime) {
        this.dueTime = dueTime;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
