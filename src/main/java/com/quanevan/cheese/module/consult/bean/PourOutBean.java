package com.quanevan.cheese.module.consult.bean;

/**
 * The state of the user's open pour request: whether there is one, its intention, and how many
 * mentors were told and signed up.
 */
public class PourOutBean {
    private boolean hasPourout;
    private PouroutIntention pouroutIntention;
    private int noticeCount;
    private int signCount;

    public boolean isHasPourout() {
        return hasPourout;
    }

    public PouroutIntention getPouroutIntention() {
        return pouroutIntention;
    }

    public int getNoticeCount() {
        return noticeCount;
    }

    public int getSignCount() {
        return signCount;
    }

}
