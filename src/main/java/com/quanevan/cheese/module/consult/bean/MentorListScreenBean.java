/*
 * Holds one choice of a sort or filter panel: a numeric id, a display name and a checked flag that
 * the panel flips through setCheck while the name and id stay fixed.
 */
package com.quanevan.cheese.module.consult.bean;

/**
 * One choice of the mentor list's sort and filter panels.
 */
public class MentorListScreenBean {
    /**
     * Identifies the choice to the caller, independent of the display name.
     */
    private int id;
    private boolean check;
    private String name;

    public int getId() {
        return id;
    }

    public boolean isCheck() {
        return check;
    }

    /**
     * The only mutable field, so a panel can reuse the same beans while the user changes choices.
     */
    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getName() {
        return name;
    }

    public MentorListScreenBean(int id, boolean check, String name) {
        this.id = id;
        this.check = check;
        this.name = name;
    }

}
