/*
 * Plain holder of one payment notice with getters and setters only; it keeps two order keys side
 * by side, the numeric id and the String orderId, besides the number shown to the user.
 */
package com.quanevan.cheese.module.chat.bean;

/**
 * Custom IM message (cmd 351): the user has paid a mentor's order.
 */
public class TIMOrderPayment {
    private int cmd;
    private long id;
    private String orderId;
    /** the order number shown to the user */
    private String number;
    /**
     * The mentor is named both by mentorId and by mentorName, and nothing here keeps the two in
     * step.
     */
    private long mentorId;
    private String mentorName;
    private String name;
    /**
     * The paid amount stays text and is never parsed by this class, so its format is whatever the
     * sender wrote.
     */
    private String paidPrice;

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public long getMentorId() {
        return mentorId;
    }

    public void setMentorId(long mentorId) {
        this.mentorId = mentorId;
    }

    public String getMentorName() {
        return mentorName;
    }

    public void setMentorName(String mentorName) {
        this.mentorName = mentorName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPaidPrice() {
        return paidPrice;
    }

    public void setPaidPrice(String paidPrice) {
        this.paidPrice = paidPrice;
    }

}
