/*
 * One top-up amount with an optional description, built through the static create factories or the
 * setters.
 */
package com.quanevan.cheese.module.bean;

/**
 * 充值余额选项。
 */
public class RechargeBalanceBean {
    /**
     * A whole-number price held as an int, so fractional amounts cannot be expressed.
     */
    private int price;
    private String desc;

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Shorthand for an option without a description: create(50) gives price 50 and desc null.
     */
    public static RechargeBalanceBean create(int price) {
        return create(price, null);
    }

    public static RechargeBalanceBean create(int price, String desc) {
        RechargeBalanceBean bean = new RechargeBalanceBean();
        bean.price = price;
        bean.desc = desc;
        return bean;
    }
}
