/*
 * Carries the open state of the heart feature: a status code, whether a reminder is set, and the
 * time remaining until it opens.
 */
package com.quanevan.cheese.module.heart.bean;

/**
 * 心理倾诉开放状态: status, 是否已设提醒, 距开放的剩余秒数。
 */
public class HeartOpenStatus {
    private int status;
    private boolean remind;
    /**
     * A long, so large remaining counts do not overflow an int.
     */
    private long remainTime;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean getRemind() {
        return remind;
    }

    public void setRemind(boolean remind) {
        this.remind = remind;
    }

    public long getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(long remainTime) {
        this.remainTime = remainTime;
    }
}
