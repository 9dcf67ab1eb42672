/*
 * Plain holder of one payment request, filled and read only through its getters and setters.
 */
package com.quanevan.cheese.module.chat.bean;

/**
 * Custom IM message (cmd 350): a mentor asks the user to pay for a service order.
 */
public class TIMOrderComment {
    /**
     * Every number here is an int except actualPrice, which is a double, while TIMOrderPayment
     * keeps its id as a long and its price as a String, so values moved between the two need
     * converting.
     */
    private int cmd;
    private int id;
    private int type;
    private double actualPrice;
    private int methodId;
    private int time;
    private int consultCount;
    /**
     * The display name of the asking mentor; null when unset.
     */
    private String mentorName;

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(double actualPrice) {
        this.actualPrice = actualPrice;
    }

    public int getMethodId() {
        return methodId;
    }

    public void setMethodId(int methodId) {
        this.methodId = methodId;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getConsultCount() {
        return consultCount;
    }

    public void setConsultCount(int consultCount) {
        this.consultCount = consultCount;
    }

    public String getMentorName() {
        return mentorName;
    }

    public void setMentorName(String mentorName) {
        this.mentorName = mentorName;
    }

}
