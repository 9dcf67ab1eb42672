package com.quanevan.cheese.module.index.bean;

/**
 * One area of expertise (a consultation direction); the id is text holding a number.
 */
public class AreasExpertiseStrategyBean {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
