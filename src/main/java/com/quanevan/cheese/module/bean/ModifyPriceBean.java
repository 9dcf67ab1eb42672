/*
 * Carries the new price as an unparsed string, so its format is whatever the message held.
 */
package com.quanevan.cheese.module.bean;

/**
 * 咨询师改价消息的内容。
 */
public class ModifyPriceBean {
    private String price;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
