/*
 * Holds a live room's status code as received.
 */
package com.quanevan.cheese.module.heart.bean;

/**
 * 直播间状态。
 */
public class LiveHouseInfoBean {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
