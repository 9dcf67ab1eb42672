/*
 * One page of pour rooms: this page's records and the total count, kept as received.
 */
package com.quanevan.cheese.module.heart.bean;

import java.util.List;

/**
 * 倾诉室分页。
 */
public class HeartPourRecordBean {
    private List<HeartPourBean> records;
    private int total;

    public List<HeartPourBean> getRecords() {
        return records;
    }

    public void setRecords(List<HeartPourBean> records) {
        this.records = records;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
