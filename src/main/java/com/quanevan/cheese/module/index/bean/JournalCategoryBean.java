/*
 * Holds one top category as plain fields; JournalIndexActivity uses title as the tab title and
 * children for that tab's sub-tabs.
 */
package com.quanevan.cheese.module.index.bean;

import java.util.List;

/**
 * A top journal category: one tab of the journal index, holding its sub-categories.
 */
public class JournalCategoryBean {
    private int id;
    private String title;
    /**
     * May be null; JournalIndexActivity replaces null with an empty list before building the tab.
     */
    private List<JournalCategoryChildBean> children;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<JournalCategoryChildBean> getChildren() {
        return children;
    }

    public void setChildren(List<JournalCategoryChildBean> children) {
        this.children = children;
    }
}
