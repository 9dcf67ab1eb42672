/*
 * Holds a balance kept as a String and a remaining talk time as an int, which stays 0 until
 * setSurplusTalkTime is called.
 */
package com.quanevan.cheese.module.pour.bean;

public class PourTimeBean {

    private String balance;// 通话余额

    private int surplusTalkTime = 0;// 可通话时长

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public int getSurplusTalkTime() {
        return surplusTalkTime;
    }

    public void setSurplusTalkTime(int surplusTalkTime) {
        this.surplusTalkTime = surplusTalkTime;
    }
}
