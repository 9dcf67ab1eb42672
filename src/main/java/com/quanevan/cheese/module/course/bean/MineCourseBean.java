/*
 * Paged list of the user's courses: records holds this page and total the full count, so comparing
 * loaded rows with total can tell whether more pages remain.
 */
package com.quanevan.cheese.module.course.bean;

import java.util.List;

/**
 * 我的课程分页。
 */
public class MineCourseBean {
    private List<CourseBean> records;
    private int total;

    public List<CourseBean> getRecords() {
        return records;
    }

    public void setRecords(List<CourseBean> records) {
        this.records = records;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
