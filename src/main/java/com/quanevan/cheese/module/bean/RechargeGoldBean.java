/*
 * A gold top-up choice pairing a price with the gold it buys, plus a check flag, usually built
 * through the create factories.
 */
package com.quanevan.cheese.module.bean;

/**
 * 金币充值选项。
 */
public class RechargeGoldBean {
    private int price;
    private int gold;
    private boolean check;

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    /**
     * Defaults check to false: create(6, 60) gives price 6, gold 60, unchecked.
     */
    public static RechargeGoldBean create(int price, int gold) {
        return create(price, gold, false);
    }

    /**
     * Writes the fields directly instead of going through the setters. The implicit public
     * no-argument constructor stays available.
     */
    public static RechargeGoldBean create(int price, int gold, boolean check) {
        RechargeGoldBean bean = new RechargeGoldBean();
        bean.price = price;
        bean.gold = gold;
        bean.check = check;
        return bean;
    }
}
