/*
 * Holds one bank card's bank name, card number and icon, each a String with a plain getter and
 * setter.
 */
package com.quanevan.cheese.module.mine.bean;

public class MineBankcardBean {
    private String bankName;
    /**
     * Stored as a string, so leading zeros and long numbers keep their exact form.
     */
    private String cardNo;
    private String icon;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
