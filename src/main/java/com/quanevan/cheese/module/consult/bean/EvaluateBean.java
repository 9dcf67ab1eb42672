package com.quanevan.cheese.module.consult.bean;

import java.util.List;

/**
 * One page of a mentor's reviews (mentor/evaluate).
 */
public class EvaluateBean {
    private List<MentorsEvaluateV2Bean> records;

    public List<MentorsEvaluateV2Bean> getRecords() {
        return records;
    }

}
