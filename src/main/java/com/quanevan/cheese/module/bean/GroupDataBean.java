/*
 * Carries a single int field, the group id, with its getter and setter.
 */
package com.quanevan.cheese.module.bean;

/**
 * 群资料: 群的数字 id。
 */
public class GroupDataBean {
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
