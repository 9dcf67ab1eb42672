/*
 * Holds one appointment slot: an id, the time string, a status and a teacher confirmation value,
 * with plain accessors.
 */
package com.quanevan.cheese.module.order.bean;

/**
 * 预约时间: time 为 "日期 时间"。
 */
public class BespeakTimeBean {
    private long id;
    private String time;
    private int status;
    /**
     * status and teacherConfirm are raw ints; no meaning is fixed or checked in this class.
     */
    private int teacherConfirm;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTeacherConfirm() {
        return teacherConfirm;
    }

    public void setTeacherConfirm(int teacherConfirm) {
        this.teacherConfirm = teacherConfirm;
    }
}
