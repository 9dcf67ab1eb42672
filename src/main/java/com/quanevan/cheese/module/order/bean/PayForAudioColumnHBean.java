/*
 * Holds the parameters for buying a column from a web page: topic id, title, name, price and
 * course count, with plain accessors.
 */
package com.quanevan.cheese.module.order.bean;

/**
 * H5 里购买专栏的参数。
 */
public class PayForAudioColumnHBean {
    private int topicId;
    private String title;
    private String name;
    /**
     * price is a double and courseAmount an int count; neither is checked for zero or negative
     * values.
     */
    private double price;
    private int courseAmount;

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getCourseAmount() {
        return courseAmount;
    }

    public void setCourseAmount(int courseAmount) {
        this.courseAmount = courseAmount;
    }
}
