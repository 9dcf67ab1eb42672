/*
 * Mutable course category: a String id, its name and a settable check flag, which is false by
 * default.
 */
package com.quanevan.cheese.module.course.bean;

/**
 * 精品课程分类。
 */
public class MineCourseTypeBean {
    private String id;
    private String name;
    private boolean check;

    public String getId() {
        return id;
    }

    public void setId(String id) {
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
