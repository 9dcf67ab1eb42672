/*
 * One timer choice: the time, the label shown for it, and a check flag marking the chosen one. The
 * constructor sets all three, and the setters change them later.
 */
package com.quanevan.cheese.module.meditation.bean;

/**
 * 冥想时长选项。
 */
public class MeditationPro {
    private int time;
    private String label;
    /**
     * Changed only through setCheck. Nothing in this class keeps just one choice checked.
     */
    private boolean check;

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public MeditationPro(int time, String label, boolean check) {
        this.time = time;
        this.label = label;
        this.check = check;
    }
}
