/*
 * Holds one page of feed posts: records holds the DynamicItemBean entries and total holds a count
 * from the same response. Until set, records is null and total is 0.
 */
package com.quanevan.cheese.module.dynamic.bean;

import java.util.List;

/**
 * 动态分页。
 */
public class DynamicBaseBean {
    private List<DynamicItemBean> records;
    private int total;

    public List<DynamicItemBean> getRecords() {
        return records;
    }

    public void setRecords(List<DynamicItemBean> records) {
        this.records = records;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
