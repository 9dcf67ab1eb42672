/*
 * One page of live rooms: the records of this page and the total count reported with it.
 */
package com.quanevan.cheese.module.heart.bean;

import java.util.List;

/**
 * 直播间分页。
 */
public class HeartLiveRecordBean {
    /**
     * Stays null if never set, so callers should not assume an empty list.
     */
    private List<HeartLiveBean> records;
    private int total;

    public List<HeartLiveBean> getRecords() {
        return records;
    }

    public void setRecords(List<HeartLiveBean> records) {
        this.records = records;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
