/*
 * Mutable course subcategory: unlike the category it uses a long id. It also has a name and a
 * settable check flag, which is false by default.
 */
package com.quanevan.cheese.module.course.bean;

/**
 * 精品课程子分类。
 */
public class MineCourseTypeItemBean {
    private long id;
    private String name;
    private boolean check;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
