/*
 * Pairs an integer price with a diamond amount held as a double, and offers a static factory that
 * fills both in one call.
 */
package com.quanevan.cheese.module.mine.bean;

public class ExchangeDiamondBean {
    private int price;
    private double diamond;

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public double getDiamond() {
        return diamond;
    }

    public void setDiamond(double diamond) {
        this.diamond = diamond;
    }

    /**
     * Goes through the setters rather than the fields; for example create(6, 60.0) returns a bean
     * whose getPrice() is 6 and getDiamond() is 60.0.
     */
    public static ExchangeDiamondBean create(int price, double diamond){
        ExchangeDiamondBean diamondBean=new ExchangeDiamondBean();
        diamondBean.setPrice(price);
        diamondBean.setDiamond(diamond);
        return diamondBean;
    }
}
