/*
 * Wraps a single list of customer review records, which is read and replaced only through its
 * getter and setter.
 */
package com.quanevan.cheese.module.index.bean;

import java.util.List;

public class CustomerSayBase {
    private List<CustomerSayBean> records;

    public List<CustomerSayBean> getRecords() {
        return records;
    }

    public void setRecords(List<CustomerSayBean> records) {
        this.records = records;
    }
}
