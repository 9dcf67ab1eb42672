/*
 * Mutable data holder filled from a response body, with one plain getter and setter per field and
 * no validation or derived values.
 */
package com.quanevan.cheese.module.bean;

/**
 * 登录/注册/绑定手机后返回的用户信息; key 为之后请求所带的 token。
 */
public class BaseUserBean {
    private long id;
    private String mobile;
    private String key;
    private String urlSig;
    private String imAccount;
    /**
     * Kept as an int rather than a boolean, as the response carries it. getIsMentorAnchor returns
     * the raw number, as getIsMember does for isMember.
     */
    private int isMentorAnchor;
    private int isMember;
    /**
     * A double as received. Like the other numeric fields, it stays at its Java default, here 0.0,
     * until set.
     */
    private double pouroutDiscount;
    /**
     * The only boolean, read through isNeedUpdateInfo, unlike the int flags above, which use
     * getIs-prefixed getters.
     */
    private boolean needUpdateInfo;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getUrlSig() {
        return urlSig;
    }

    public void setUrlSig(String urlSig) {
        this.urlSig = urlSig;
    }

    public String getImAccount() {
        return imAccount;
    }

    public void setImAccount(String imAccount) {
        this.imAccount = imAccount;
    }

    public int getIsMentorAnchor() {
        return isMentorAnchor;
    }

    public void setIsMentorAnchor(int isMentorAnchor) {
        this.isMentorAnchor = isMentorAnchor;
    }

    public int getIsMember() {
        return isMember;
    }

    public void setIsMember(int isMember) {
        this.isMember = isMember;
    }

    public double getPouroutDiscount() {
        return pouroutDiscount;
    }

    public void setPouroutDiscount(double pouroutDiscount) {
        this.pouroutDiscount = pouroutDiscount;
    }

    public boolean isNeedUpdateInfo() {
        return needUpdateInfo;
    }

    public void setNeedUpdateInfo(boolean needUpdateInfo) {
        this.needUpdateInfo = needUpdateInfo;
    }
}
