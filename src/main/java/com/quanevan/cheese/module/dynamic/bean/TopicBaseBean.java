/*
 * Holds one page of topics: records holds TopicBean entries and total holds a count. Until set,
 * records is null and total is 0.
 */
package com.quanevan.cheese.module.dynamic.bean;

import java.util.List;

/**
 * 话题分页。
 */
public class TopicBaseBean {
    private List<TopicBean> records;
    private int total;

    public List<TopicBean> getRecords() {
        return records;
    }

    public void setRecords(List<TopicBean> records) {
        this.records = records;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
