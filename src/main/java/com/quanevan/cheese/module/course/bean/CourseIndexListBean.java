/*
 * Pairs one CoursePackageBean index position with its list of CourseBean subjects. It has the same
 * shape as CourseBaseBean, which uses a CourseBean position, but this class is not Parcelable.
 */
package com.quanevan.cheese.module.course.bean;

import java.util.List;

public class CourseIndexListBean {
    private CoursePackageBean indexPosition;
    private List<CourseBean> subjects;

    public CoursePackageBean getIndexPosition() {
        return indexPosition;
    }

    public void setIndexPosition(CoursePackageBean indexPosition) {
        this.indexPosition = indexPosition;
    }

    public List<CourseBean> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<CourseBean> subjects) {
        this.subjects = subjects;
    }
}
