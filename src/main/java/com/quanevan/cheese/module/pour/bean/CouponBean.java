/*
 * Holds one page of coupons: the CouponItem records and an int total kept apart from the list,
 * with plain accessors.
 */
package com.quanevan.cheese.module.pour.bean;

import java.util.List;

/**
 * 卡券分页。
 */
public class CouponBean {
    private List<CouponItem> records;
    private int total;

    public List<CouponItem> getRecords() {
        return records;
    }

    public void setRecords(List<CouponItem> records) {
        this.records = records;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
