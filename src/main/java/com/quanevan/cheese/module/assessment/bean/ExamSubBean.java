/*
 * One submitted answer: the question's position, a status string, the question id and the chosen
 * option id, all set by its constructor.
 */
package com.quanevan.cheese.module.assessment.bean;

/**
 * 提交的一道题的答案。
 */
public class ExamSubBean {
    private int index;
    private String status;
    private String topicId;
    private String option;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    /**
     * This is the only constructor and it takes all four values, so the class has no no-argument
     * constructor.
     */
    public ExamSubBean(int index, String status, String topicId, String option) {
        this.index = index;
        this.status = status;
        this.topicId = topicId;
        this.option = option;
    }
}
