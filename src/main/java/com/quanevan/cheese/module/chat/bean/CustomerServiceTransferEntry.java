package com.quanevan.cheese.module.chat.bean;

/**
 * A tip row in the customer-service chat: the user has been handed on to another operator.
 */
public class CustomerServiceTransferEntry {
    private final String toAccountName;

    public CustomerServiceTransferEntry(String toAccountName) {
        this.toAccountName = toAccountName;
    }

    public String getToAccountName() {
        return toAccountName;
    }
}
