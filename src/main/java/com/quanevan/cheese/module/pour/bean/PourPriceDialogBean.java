/*
 * Holds one price option with a VIP flag. Both are boxed, as Double and Boolean, so either may be
 * null, and unboxing a null throws.
 */
package com.quanevan.cheese.module.pour.bean;

/**
 * 倾诉价格选项。
 */
public class PourPriceDialogBean {
    private Double price;
    private Boolean vip;

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Boolean getVip() {
        return vip;
    }

    public void setVip(Boolean vip) {
        this.vip = vip;
    }

    public PourPriceDialogBean(Double price, Boolean vip) {
        this.price = price;
        this.vip = vip;
    }
}
