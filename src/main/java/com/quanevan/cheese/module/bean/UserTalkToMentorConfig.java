/*
 * Holds a mentor's profile and service settings as plain fields, each with a getter and a setter.
 * There is no logic, validation or default beyond Java's 0, false and null. Most flags and
 * counters are ints, the price and ids are Strings, score is a double, and userId is a long while
 * mentorId is a String. No field is computed from another, so setters can be called in any order
 * and each getter returns exactly the last value set.
 */
package com.quanevan.cheese.module.bean;

/**
 * A new instance reports 0, false or null for every field until its setters are called.
 */
public class UserTalkToMentorConfig {
    private long userId;
    private int consultService;
    private int pouroutService;
    /**
     * The price is kept as a String, so no numeric parsing, rounding or currency handling happens
     * here.
     */
    private String pouroutPrice;
    private int gender;
    /**
     * Switch and status values like this are plain ints with no range enforced, so any value set,
     * including negatives, is returned unchanged.
     */
    private int pouroutSwitch;
    private int consultationSwitch;
    private String motto;
    /**
     * This boolean is named with an is prefix and its accessors are isDay and setDay, so through
     * the accessors the property reads as day while the field itself is isDay.
     */
    private boolean isDay;
    private String cname;
    private String mentorId;
    private String addr;
    /**
     * Stored as a double and returned exactly as set, so a value such as 4.5 is neither rounded
     * nor bounded.
     */
    private double score;
    private int phoneStatus;
    private String account;
    private String name;
    private String photoUrl;
    private int scanAmount;
    private int online;
    /**
     * This counter is stored as given; nothing here decrements it or stops it from going below
     * zero.
     */
    private int remainChatCount;
    private int hasFollowed;
    private int goodNumber;
    private int receptionCount;
    private int fans;
    private int hasOrder;
    private String audioIntroduceUrl; //音频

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

    public String getMentorId() {
        return mentorId;
    }

    public void setMentorId(String mentorId) {
        this.mentorId = mentorId;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getMotto() {
        return motto;
    }

    public void setMotto(String motto) {
        this.motto = motto;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getPouroutSwitch() {
        return pouroutSwitch;
    }

    public void setPouroutSwitch(int pouroutSwitch) {
        this.pouroutSwitch = pouroutSwitch;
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

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getPhoneStatus() {
        return phoneStatus;
    }

    public void setPhoneStatus(int phoneStatus) {
        this.phoneStatus = phoneStatus;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public int getScanAmount() {
        return scanAmount;
    }

    public void setScanAmount(int scanAmount) {
        this.scanAmount = scanAmount;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public int getRemainChatCount() {
        return remainChatCount;
    }

    public void setRemainChatCount(int remainChatCount) {
        this.remainChatCount = remainChatCount;
    }

    public int getHasFollowed() {
        return hasFollowed;
    }

    public void setHasFollowed(int hasFollowed) {
        this.hasFollowed = hasFollowed;
    }

    public int getGoodNumber() {
        return goodNumber;
    }

    public void setGoodNumber(int goodNumber) {
        this.goodNumber = goodNumber;
    }

    public int getReceptionCount() {
        return receptionCount;
    }

    public void setReceptionCount(int receptionCount) {
        this.receptionCount = receptionCount;
    }

    public int getFans() {
        return fans;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public int getHasOrder() {
        return hasOrder;
    }

    public void setHasOrder(int hasOrder) {
        this.hasOrder = hasOrder;
    }

    public int getConsultService() {
        return consultService;
    }

    public void setConsultService(int consultService) {
        this.consultService = consultService;
    }

    public String getAudioIntroduceUrl() {
        return audioIntroduceUrl;
    }

    /**
     * Stores the URL string as given, without checking its form or whether it is null or empty.
     */
    public void setAudioIntroduceUrl(String audioIntroduceUrl) {
        this.audioIntroduceUrl = audioIntroduceUrl;
    }
}
