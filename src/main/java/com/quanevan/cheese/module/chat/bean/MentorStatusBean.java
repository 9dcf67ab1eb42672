/*
 * Holds a mentor's service state as plain fields: switches, online and service flags, phone status
 * and a pourout price. Every int code is stored as given, without range checks.
 */
package com.quanevan.cheese.module.chat.bean;

public class MentorStatusBean {

    private int consultationSwitch;
    /**
     * The boolean getter and setter drop the "is" prefix, as isDay() and setDay(). Name-based
     * mappers see the property as "day".
     */
    private boolean isDay;
    /**
     * An int, not a boolean, so values other than 0 and 1 can be stored.
     */
    private int online;
    private int consultService;
    /**
     * Unset status reads as 0, so 0 cannot be told apart from a missing value.
     */
    private int phoneStatus;
    /**
     * A String, so any arithmetic on the price needs parsing first. It stays null until set.
     */
    private String pouroutPrice;
    private int pouroutService;
    private int pouroutSwitch;

    public int getConsultationSwitch() {
        return consultationSwitch;
    }

    public void setConsultationSwitch(int consultationSwitch) {
        this.consultationSwitch = consultationSwitch;
    }

    public boolean isDay() {
        return isDay;
    }

    public void setDay(boolean day) {
        isDay = day;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public int getConsultService() {
        return consultService;
    }

    public void setConsultService(int consultService) {
        this.consultService = consultService;
    }

    public int getPhoneStatus() {
        return phoneStatus;
    }

    public void setPhoneStatus(int phoneStatus) {
        this.phoneStatus = phoneStatus;
    }

    public String getPouroutPrice() {
        return pouroutPrice;
    }

    public void setPouroutPrice(String pouroutPrice) {
        this.pouroutPrice = pouroutPrice;
    }

    public int getPouroutService() {
        return pouroutService;
    }

    public void setPouroutService(int pouroutService) {
        this.pouroutService = pouroutService;
    }

    public int getPouroutSwitch() {
        return pouroutSwitch;
    }

    public void setPouroutSwitch(int pouroutSwitch) {
        this.pouroutSwitch = pouroutSwitch;
    }
}
