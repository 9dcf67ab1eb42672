/*
 * Holds one unpaid column order: id, title, real name, user id, course count and price, with plain
 * accessors.
 */
package com.quanevan.cheese.module.order.bean;

/**
 * 待支付的成长(专栏)订单。
 */
public class WaitPayGrowthOrderBean {
    /**
     * id and userId are ints here, while other order beans use long ids, so a value past
     * 2,147,483,647 will not fit.
     */
    private int id;
    private String title;
    private String realName;
    private int userId;
    private int courseAmount;
    /**
     * price is a double, held as received with no rounding.
     */
    private double price;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getCourseAmount() {
        return courseAmount;
    }

    public void setCourseAmount(int courseAmount) {
        this.courseAmount = courseAmount;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
