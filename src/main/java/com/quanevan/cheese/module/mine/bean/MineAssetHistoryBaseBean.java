package com.quanevan.cheese.module.mine.bean;

/**
 * A ledger page with the income and pay sums of the chosen day range.
 */
public class MineAssetHistoryBaseBean {
    private CashList cashList;
    private double income;
    private double pay;

    public CashList getCashList() {
        return cashList;
    }

    public void setCashList(CashList cashList) {
        this.cashList = cashList;
    }

    public double getIncome() {
        return income;
    }

    public void setIncome(double income) {
        this.income = income;
    }

    public double getPay() {
        return pay;
    }

    public void setPay(double pay) {
        this.pay = pay;
    }
}
