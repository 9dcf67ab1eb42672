/*
 * Holds a list of MineAssetHistoryBean records; the list is stored and returned exactly as set, so
 * it stays null until set.
 */
package com.quanevan.cheese.module.mine.bean;

import java.util.List;

public class CashList {
    private List<MineAssetHistoryBean> records;

    public List<MineAssetHistoryBean> getRecords() {
        return records;
    }

    public void setRecords(List<MineAssetHistoryBean> records) {
        this.records = records;
    }
}
