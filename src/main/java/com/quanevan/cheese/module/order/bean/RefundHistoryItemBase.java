/*
 * Pairs a user id with a list of RefundHistoryItem entries through plain getters and setters; the
 * list is null until setLogList runs.
 */
package com.quanevan.cheese.module.order.bean;

import java.util.List;

public class RefundHistoryItemBase {

    private long userId;
    private List<RefundHistoryItem> logList;

    public List<RefundHistoryItem> getLogList() {
        return logList;
    }

    public void setLogList(List<RefundHistoryItem> logList) {
        this.logList = logList;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
