/*
 * One recharge record: the amount as a double and its creation time as a long, with plain
 * accessors.
 */
package com.quanevan.cheese.module.mine.bean;

public class RechargeHistoryBean {
    private double cash;
    private long createdAt;

    public double getCash() {
        return cash;
    }

    public void setCash(double cash) {
        this.cash = cash;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }
}
