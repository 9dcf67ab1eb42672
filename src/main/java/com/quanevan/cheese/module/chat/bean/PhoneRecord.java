package com.quanevan.cheese.module.chat.bean;

import java.util.List;

/**
 * A page of call records and the total length of all calls in the range.
 */
public class PhoneRecord {
    private List<PhoneRecordBean> recordList;
    private Long totalSecond;

    public List<PhoneRecordBean> getRecordList() {
        return recordList;
    }

    public Long getTotalSecond() {
        return totalSecond;
    }
}
