/*
 * Holds two ints, position and urlId, set together by the constructor and changeable afterwards
 * through setters.
 */
package com.quanevan.cheese.module.mine.bean;

public class PhoneSolutionBean {
    private int position;
    private int urlId;

    /**
     * Arguments go position first, then urlId; since both are int, swapping them at a call site
     * still compiles.
     */
    public PhoneSolutionBean(int position, int urlId) {
        this.urlId = urlId;
        this.position = position;
    }

    public int getUrlId() {
        return urlId;
    }

    public void setUrlId(int urlId) {
        this.urlId = urlId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
