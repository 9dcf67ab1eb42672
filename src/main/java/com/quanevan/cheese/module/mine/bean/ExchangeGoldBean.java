/*
 * Pairs a price with the gold it buys, both as ints. create fills both in one call, and the
 * setters can change either afterwards.
 */
package com.quanevan.cheese.module.mine.bean;

public class ExchangeGoldBean {
    /**
     * An int, so prices here are whole numbers with no fraction.
     */
    private int price;
    private int gold;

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

    /**
     * Factory that fills both fields: create(6, 60) is 60 gold for 6 yuan of balance.
     */
    public static ExchangeGoldBean create(int price, int gold) {
        ExchangeGoldBean goldBean = new ExchangeGoldBean();
        goldBean.setPrice(price);
        goldBean.setGold(gold);
        return goldBean;
    }
}
