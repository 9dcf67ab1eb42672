/*
 * Holds the check result from before a pour order is placed: an order flag, an int type, a message
 * and a price string.
 */
package com.quanevan.cheese.module.pour.bean;

/**
 * 倾诉下单前校验: type 1 确认, 2 提示, 3 充值, 4 已被接单。
 */
public class ValidPourBean {
    private boolean order;
    private int type;
    private String msg;
    /**
     * price is a string, so any arithmetic on it needs parsing first.
     */
    private String price;

    public boolean isOrder() {
        return order;
    }

    public void setOrder(boolean order) {
        this.order = order;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
