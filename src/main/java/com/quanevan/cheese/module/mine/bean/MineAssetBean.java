/*
 * A plain holder with a getter and setter for each total and no logic.
 */
package com.quanevan.cheese.module.mine.bean;

/**
 * Totals of the user's wallet: money balance, gold and diamonds.
 */
public class MineAssetBean {
    /**
     * All three totals are doubles, so fractional amounts pass through unrounded. Each is 0.0
     * until set.
     */
    private double balance;
    private double gold;
    private double diamond;

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public double getGold() {
        return gold;
    }

    public void setGold(double gold) {
        this.gold = gold;
    }

    public double getDiamond() {
        return diamond;
    }

    public void setDiamond(double diamond) {
        this.diamond = diamond;
    }
}
