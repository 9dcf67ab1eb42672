/*
 * A greenDAO-stored record of the signed-in user, holding account, IM, membership, discount and
 * social fields. Several methods share one field, so a value written under one name is read under
 * another, and renaming or splitting a field means updating every alias that touches it.
 */
package com.quanevan.cheese.home.model;

/**
 * The signed-in user (App.user), stored by greenDAO in the USER_PROFILE table through
 * DaoManager.getUserDao(). The login saves the user sig as the remark, and getUserSig()/getImSig()
 * read it back. The course "Bearer" token is written as token, authorization, city or course token
 * and read as authorization or city: all of them are the one authorization value. The customer
 * service account is written as the customer IM account.
 */
public class UserProfile {

    /**
     * Null until assigned; the id is a boxed Long so it can be absent, unlike the primitive
     * counts.
     */
    private Long id;
    private String phone;
    private String key;
    private String imAccount;
    private String remark;
    /**
     * Any value other than 1, including the default 0, makes isAnchor return false.
     */
    private int type;
    private boolean vip;
    /**
     * Stored as a double with no range check here.
     */
    private double discount;
    private String authorization;
    private String customerServiceAccount;
    private String nickname;
    private String avatar;
    /**
     * Counts are long, so values beyond the int range fit.
     */
    private long fans;
    private long followCount;
    private boolean diamond;
    /**
     * Defaults to true, so a newly built profile has notifications on until
     * setNotificationEnabled(false) is called.
     */
    private boolean notificationEnabled = true;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getImAccount() {
        return imAccount;
    }

    public void setImAccount(String imAccount) {
        this.imAccount = imAccount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Both sig getters return the remark field, so setRemark is the only way to change them.
     */
    public String getUserSig() {
        return remark;
    }

    public String getImSig() {
        return remark;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** The login stores isMentorAnchor as the type: 1 is an anchor. */
    public boolean isAnchor() {
        return type == 1;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    /**
     * Writes the same vip field as setVip; isVip reads either.
     */
    public void setVipMember(boolean vip) {
        this.vip = vip;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public String getAuthorization() {
        return authorization;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    /**
     * setToken, setCourseToken, setCity and setAuthorization all overwrite one field, so the last
     * call wins: setToken("a") then setCity("b") makes getAuthorization() and getCity() both
     * return "b".
     */
    public void setToken(String token) {
        this.authorization = token;
    }

    public void setCourseToken(String courseToken) {
        this.authorization = courseToken;
    }

    public String getCity() {
        return authorization;
    }

    public void setCity(String city) {
        this.authorization = city;
    }

    public String getCustomerServiceAccount() {
        return customerServiceAccount;
    }

    public void setCustomerServiceAccount(String customerServiceAccount) {
        this.customerServiceAccount = customerServiceAccount;
    }

    /**
     * Writes the same field as setCustomerServiceAccount, which getCustomerServiceAccount reads
     * back.
     */
    public void setCustomerImAccount(String customerImAccount) {
        this.customerServiceAccount = customerImAccount;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getFans() {
        return fans;
    }

    public void setFans(long fans) {
        this.fans = fans;
    }

    public long getFollowCount() {
        return followCount;
    }

    public void setFollowCount(long followCount) {
        this.followCount = followCount;
    }

    public boolean hasDiamond() {
        return diamond;
    }

    public void setDiamond(boolean diamond) {
        this.diamond = diamond;
    }

    public boolean isNotificationEnabled() {
        return notificationEnabled;
    }

    public void setNotificationEnabled(boolean notificationEnabled) {
        this.notificationEnabled = notificationEnabled;
    }
}
