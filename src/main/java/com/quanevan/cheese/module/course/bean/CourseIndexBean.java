/*
 * Holds the course index data: a list of index positions, each a CourseIndexListBean pairing a
 * package with its courses, and a list of CourseBanner entries. Both lists stay null until set and
 * are returned as the stored references.
 */
package com.quanevan.cheese.module.course.bean;

import java.util.List;

public class CourseIndexBean {
    private List<CourseIndexListBean> indexPositions;
    private List<CourseBanner> banners;

    public List<CourseIndexListBean> getIndexPositions() {
        return indexPositions;
    }

    public void setIndexPositions(List<CourseIndexListBean> indexPositions) {
        this.indexPositions = indexPositions;
    }

    public List<CourseBanner> getBanners() {
        return banners;
    }

    public void setBanners(List<CourseBanner> banners) {
        this.banners = banners;
    }
}
