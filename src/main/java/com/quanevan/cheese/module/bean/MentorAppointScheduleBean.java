/*
 * One bookable date: date stays the raw string and clickable the raw int, with no parsing or
 * checking here.
 */
package com.quanevan.cheese.module.bean;

/**
 * 咨询师可预约日期; clickable 为 1 时可选。
 */
public class MentorAppointScheduleBean {
    private String date;
    private int clickable;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getClickable() {
        return clickable;
    }

    public void setClickable(int clickable) {
        this.clickable = clickable;
    }
}
