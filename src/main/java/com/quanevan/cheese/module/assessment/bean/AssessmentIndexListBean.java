/*
 * One named section of the assessment home page with its list of assessments; the list is null
 * until set.
 */
package com.quanevan.cheese.module.assessment.bean;

import java.util.List;

/**
 * 测评首页的一个分区。
 */
public class AssessmentIndexListBean {
    private String name;
    private List<AssessmentBean> appraisals;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<AssessmentBean> getAppraisals() {
        return appraisals;
    }

    public void setAppraisals(List<AssessmentBean> appraisals) {
        this.appraisals = appraisals;
    }
}
