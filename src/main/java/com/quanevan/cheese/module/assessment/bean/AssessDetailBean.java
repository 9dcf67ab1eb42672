/*
 * Holds the detail of one assessment that AssessDetailPresenter.loadAssessDetail receives and
 * passes whole to the view's loadAssessDetails. Besides plain values it nests the reviews as
 * AssessmentEvaBean, a list of CourseBean and a list of related AssessmentBean. Each field has a
 * plain getter and setter that does no checking.
 */
package com.quanevan.cheese.module.assessment.bean;

import com.quanevan.cheese.module.course.bean.CourseBean;
import java.util.List;

/**
 * 测评详情。
 */
public class AssessDetailBean {
    /**
     * appraisalName and name are separate fields, as are imageUrl and picture, and neither falls
     * back to the other when empty.
     */
    private String appraisalName;
    private String name;
    private String imageUrl;
    private String picture;
    private String shareUrl;
    private String introduce;
    private String description;
    /**
     * Boxed Double, so either price can be null; AssessmentAllStrategy shows how list rows default
     * a null price with ?: 0.0.
     */
    private Double appraisalPrice;
    private Double appraisalCostPrice;
    /**
     * The primitive ints start at 0, so a count that is never set reads as zero, not null.
     */
    private int queNum;
    private int browse;
    private int reportPage;
    /**
     * isBuy and isMember are ints, unlike evaluated, which is a boolean; both read 0 when never
     * set.
     */
    private int isBuy;
    private int isMember;
    private boolean evaluated;
    /**
     * The three lists start as null and stay null until set, so check for null before iterating.
     */
    private List<AssessmentEvaBean> evaluates;
    private List<CourseBean> subjects;
    private List<AssessmentBean> appraisalList;

    public String getAppraisalName() {
        return appraisalName;
    }

    public void setAppraisalName(String appraisalName) {
        this.appraisalName = appraisalName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns the boxed value as stored; Java code that unboxes it to double throws
     * NullPointerException when it is null.
     */
    public Double getAppraisalPrice() {
        return appraisalPrice;
    }

    public void setAppraisalPrice(Double appraisalPrice) {
        this.appraisalPrice = appraisalPrice;
    }

    public Double getAppraisalCostPrice() {
        return appraisalCostPrice;
    }

    public void setAppraisalCostPrice(Double appraisalCostPrice) {
        this.appraisalCostPrice = appraisalCostPrice;
    }

    public int getQueNum() {
        return queNum;
    }

    public void setQueNum(int queNum) {
        this.queNum = queNum;
    }

    public int getBrowse() {
        return browse;
    }

    public void setBrowse(int browse) {
        this.browse = browse;
    }

    public int getReportPage() {
        return reportPage;
    }

    public void setReportPage(int reportPage) {
        this.reportPage = reportPage;
    }

    public int getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }

    public int getIsMember() {
        return isMember;
    }

    public void setIsMember(int isMember) {
        this.isMember = isMember;
    }

    public boolean isEvaluated() {
        return evaluated;
    }

    public void setEvaluated(boolean evaluated) {
        this.evaluated = evaluated;
    }

    /**
     * Returns the stored list itself, so changes made through it also change this bean.
     */
    public List<AssessmentEvaBean> getEvaluates() {
        return evaluates;
    }

    public void setEvaluates(List<AssessmentEvaBean> evaluates) {
        this.evaluates = evaluates;
    }

    public List<CourseBean> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<CourseBean> subjects) {
        this.subjects = subjects;
    }

    public List<AssessmentBean> getAppraisalList() {
        return appraisalList;
    }

    public void setAppraisalList(List<AssessmentBean> appraisalList) {
        this.appraisalList = appraisalList;
    }
}
