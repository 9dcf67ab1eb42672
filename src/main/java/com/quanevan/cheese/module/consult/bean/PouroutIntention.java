/*
 * Read-only holder for one pour request as parsed from a response: it has no setters and no
 * constructor, so each field keeps what the parser filled in, and an absent number stays 0.
 */
package com.quanevan.cheese.module.consult.bean;

/**
 * The user's open pour request: its ids, price, status and the seconds left to wait.
 */
public class PouroutIntention {
    private String id;
    private String consultationId;
    private int countdown;
    private int mentorCountdown;
    /**
     * The price stays a String as received, so callers format or parse it themselves.
     */
    private String price;
    private int intentionStatus;
    private int freeTime;

    public String getId() {
        return id;
    }

    public String getConsultationId() {
        return consultationId;
    }

    public int getCountdown() {
        return countdown;
    }

    public int getMentorCountdown() {
        return mentorCountdown;
    }

    public String getPrice() {
        return price;
    }

    public int getIntentionStatus() {
        return intentionStatus;
    }

    public int getFreeTime() {
        return freeTime;
    }

}
