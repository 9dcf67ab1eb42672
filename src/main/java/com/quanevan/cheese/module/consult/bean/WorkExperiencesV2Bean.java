package com.quanevan.cheese.module.consult.bean;

/**
 * One job of a mentor; the times are in milliseconds.
 */
public class WorkExperiencesV2Bean {
    private long startTime;
    private long endTime;
    private boolean showEndNow;
    private String position;

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public boolean isShowEndNow() {
        return showEndNow;
    }

    public String getPosition() {
        return position;
    }

}
