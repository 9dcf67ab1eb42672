package com.quanevan.cheese.event.model;

/**
 * Payload of "switch_dynamic_warm": a post's id and whether it is now warmed.
 */
public class WarmEventBody {
    private int id;
    private boolean warm;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isWarm() {
        return warm;
    }

    public void setWarm(boolean warm) {
        this.warm = warm;
    }
}
