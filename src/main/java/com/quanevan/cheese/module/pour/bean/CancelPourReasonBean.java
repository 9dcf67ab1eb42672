/*
 * Holds one reason a user can pick when cancelling a pour: a title, a description and a check
 * flag.
 */
package com.quanevan.cheese.module.pour.bean;

/**
 * 取消倾诉的理由。
 */
public class CancelPourReasonBean {
    private String title;
    private String desc;
    private boolean check;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isCheck() {
        return check;
    }

    /**
     * Every field has a setter, so check can change after construction from its initial
     * constructor value.
     */
    public void setCheck(boolean check) {
        this.check = check;
    }

    public CancelPourReasonBean(String title, String desc, boolean check) {
        this.title = title;
        this.desc = desc;
        this.check = check;
    }
}
