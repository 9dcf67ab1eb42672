/*
 * Wraps the list of journal categories. The list stays null until setCategoryArray stores one, and
 * the getter returns it unchanged.
 */
package com.quanevan.cheese.module.index.bean;

import java.util.List;

public class JournalIndexBean {
    private List<JournalCategoryBean> categoryArray;

    public List<JournalCategoryBean> getCategoryArray() {
        return categoryArray;
    }

    public void setCategoryArray(List<JournalCategoryBean> categoryArray) {
        this.categoryArray = categoryArray;
    }
}
