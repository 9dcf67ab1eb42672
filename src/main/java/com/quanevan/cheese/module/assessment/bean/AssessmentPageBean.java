/*
 * Has getters only, so nothing in this class changes total or records after construction.
 */
package com.quanevan.cheese.module.assessment.bean;

import java.util.List;

/**
 * 一页测评：records 为本页的测评，total 为符合条件的测评总数。
 */
public class AssessmentPageBean {
    private int total;
    private List<AssessmentBean> records;

    public int getTotal() {
        return total;
    }

    public List<AssessmentBean> getRecords() {
        return records;
    }
}
