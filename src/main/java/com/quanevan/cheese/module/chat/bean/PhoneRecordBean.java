package com.quanevan.cheese.module.chat.bean;

/**
 * One call with a mentor: its kind (1 phone, 2 voice, else video), length and start.
 */
public class PhoneRecordBean {
    private int type;
    private long second;
    private String callStartTime;

    public int getType() {
        return type;
    }

    public long getSecond() {
        return second;
    }

    public String getCallStartTime() {
        return callStartTime;
    }
}
