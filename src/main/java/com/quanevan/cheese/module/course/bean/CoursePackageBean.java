/*
 * Holder for one course package on the course home page, plus the section it heads. Only the
 * package's own fields have setters. The section fields have getters only and keep their defaults
 * unless filled from data.
 */
package com.quanevan.cheese.module.course.bean;

/**
 * 课程首页的一个课程包。
 */
public class CoursePackageBean {
    private long id;
    private String name;
    private String cover;
    private double price;
    private double discountPrice;
    // the course home section this package heads: its title, list style and how many subjects it shows
    private String showName;
    private int rollType;
    /**
     * rollType and maxDisplayCount are ints and stay 0 when the data leaves them out.
     */
    private int maxDisplayCount;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(double discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getShowName() {
        return showName;
    }

    public int getRollType() {
        return rollType;
    }

    public int getMaxDisplayCount() {
        return maxDisplayCount;
    }
}
