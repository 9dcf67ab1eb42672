/*
 * Holds a withdrawal history response: a total amount and a list of entries, each with a name,
 * cash, creation time and balance. There are only getters and setters. Nothing checks or derives a
 * value, so list stays null until it is set, and total is not computed from the entries.
 */
package com.quanevan.cheese.module.mine.bean;

import java.util.List;

public class WithdrawHistoryBean {
    private double total;
    private List<HistoryBean> list;

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public List<HistoryBean> getList() {
        return list;
    }

    public void setList(List<HistoryBean> list) {
        this.list = list;
    }

    /**
     * This is a static nested class, so entries can be built without an outer instance.
     */
    public static class HistoryBean {
        private String name;
        private double cash;
        private long createdAt;
        private double balance;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getCash() {
            return cash;
        }

        public void setCash(double cash) {
            this.cash = cash;
        }

        public long getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(long createdAt) {
            this.createdAt = createdAt;
        }

        public double getBalance() {
            return balance;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }
    }
}
