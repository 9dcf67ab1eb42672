/*
 * Holds the user id and integer flag of a follow action; both setters take int values and both
 * getters return them widened to long.
 */
package com.quanevan.cheese.module.bean;

/**
 * H5 关注
 */
public class ActionFollowClickH5Bean {
    private long userId;
    private int flag;

    public long getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
