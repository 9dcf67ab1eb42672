package com.quanevan.cheese.module.consult.bean;

/**
 * Hours of one kind of training: type 1 supervision, 2 personal experience, 3 case time.
 */
public class BackgroundListV2Bean {
    private int type;
    private float hours;

    public int getType() {
        return type;
    }

    public float getHours() {
        return hours;
    }

}
