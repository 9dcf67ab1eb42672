/*
 * Holds the index positions and banner lists with plain accessors; neither list has a default, so
 * each stays null until its setter runs.
 */
package com.quanevan.cheese.module.assessment.bean;

import java.util.List;

public class AssessmentIndexBean {
    private List<AssessmentIndexListBean> indexPositions;
    private List<AssessmentBanner> banners;

    public List<AssessmentIndexListBean> getIndexPositions() {
        return indexPositions;
    }

    public void setIndexPositions(List<AssessmentIndexListBean> indexPositions) {
        this.indexPositions = indexPositions;
    }

    public List<AssessmentBanner> getBanners() {
        return banners;
    }

    public void setBanners(List<AssessmentBanner> banners) {
        this.banners = banners;
    }
}
