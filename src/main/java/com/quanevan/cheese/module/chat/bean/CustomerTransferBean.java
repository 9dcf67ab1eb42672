package com.quanevan.cheese.module.chat.bean;

/**
 * Custom IM message sent when customer service hands the user on to another operator.
 */
public class CustomerTransferBean {
    private int cmd;
    private String toAccount;
    private String toAccountName;

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public String getToAccount() {
        return toAccount;
    }

    public void setToAccount(String toAccount) {
        this.toAccount = toAccount;
    }

    public String getToAccountName() {
        return toAccountName;
    }

    public void setToAccountName(String toAccountName) {
        this.toAccountName = toAccountName;
    }

}
