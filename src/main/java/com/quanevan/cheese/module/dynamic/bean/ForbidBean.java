/*
 * Wraps one boolean saying whether the user is barred from speaking; it is false until set.
 */
package com.quanevan.cheese.module.dynamic.bean;

/**
 * 用户是否被禁言。
 */
public class ForbidBean {
    private boolean forbid;

    public boolean isForbid() {
        return forbid;
    }

    public void setForbid(boolean forbid) {
        this.forbid = forbid;
    }
}
