/*
 * Holds the consultation agreement text as one string field with a getter and setter.
 */
package com.quanevan.cheese.module.order.bean;

/**
 * 咨询协议。
 */
public class AgreementBean {
    private String contract;

    public String getContract() {
        return contract;
    }

    public void setContract(String contract) {
        this.contract = contract;
    }
}
