/*
 * Holds one list of strategy entries, named categories, behind a getter and setter that store and
 * return that same list reference.
 */
package com.quanevan.cheese.module.index.bean;

import java.util.List;

public class AreasExpertise {
    /**
     * 擅长策略
     */
    private List<AreasExpertiseStrategyBean> categories;

    public List<AreasExpertiseStrategyBean> getCategories() {
        return categories;
    }

    public void setCategories(List<AreasExpertiseStrategyBean> categories) {
        this.categories = categories;
    }
}
