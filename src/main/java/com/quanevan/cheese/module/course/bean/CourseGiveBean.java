/*
 * Holds an int item, a float amount and a check flag for a selectable option; the two constructors
 * differ only in whether the amount is given.
 */
package com.quanevan.cheese.module.course.bean;

public class CourseGiveBean {
    private int item;
    /**
     * Stored as a float, so an amount such as 0.1 is held only approximately.
     */
    private float rmb;
    private boolean check;

    /**
     * Leaves rmb at its default of 0.0f.
     */
    public CourseGiveBean(int item, boolean check) {
        this.item = item;
        this.check = check;
    }

    public CourseGiveBean(int item, float rmb, boolean check) {
        this.item = item;
        this.rmb = rmb;
        this.check = check;
    }

    public float getRmb() {
        return rmb;
    }

    public void setRmb(float rmb) {
        this.rmb = rmb;
    }

    public int getItem() {
        return item;
    }

    public void setItem(int item) {
        this.item = item;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
