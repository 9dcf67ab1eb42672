/*
 * Holds one entry of a refund negotiation log: the operation, who did it as an int user type, an
 * amount, a description and a creation time. cash and createdAt are strings, so no number or date
 * parsing happens here. The fields match RefundHistoryItem one for one.
 */
package com.quanevan.cheese.module.order.bean;

/**
 * 退款协商日志的一条。
 */
public class ConsultationRefundLogList {
    private String operation;
    private int userType;
    private String cash;
    private String description;
    private String createdAt;

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }
}
