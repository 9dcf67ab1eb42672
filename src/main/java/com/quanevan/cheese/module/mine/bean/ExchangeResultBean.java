/*
 * Carries the result of an exchange: an id, a typed list of ExchangeSuc entries, and three plain
 * strings for subject ids, detail and subject detail, each with a getter and a setter.
 */
package com.quanevan.cheese.module.mine.bean;

import java.util.List;

public class ExchangeResultBean {
    /**
     * A single String rather than a list, so any splitting into separate ids is up to the code
     * that reads it.
     */
    private String subjectIds;
    private String detail;
    private String subjectDetail;

    public String getSubjectDetail() {
        return subjectDetail;
    }

    public void setSubjectDetail(String subjectDetail) {
        this.subjectDetail = subjectDetail;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getSubjectIds() {
        return subjectIds;
    }

    public void setSubjectIds(String subjectIds) {
        this.subjectIds = subjectIds;
    }

    private String id;

    /**
     * Stays null until setDetails is called, so callers iterating it must check for null first.
     */
    private List<ExchangeSuc> details;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<ExchangeSuc> getDetails() {
        return details;
    }

    public void setDetails(List<ExchangeSuc> details) {
        this.details = details;
    }
}
