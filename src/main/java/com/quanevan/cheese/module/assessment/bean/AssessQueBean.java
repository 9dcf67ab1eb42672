/*
 * Carries what the question request returns: the instruction text, the questions in order and a
 * checkPosition, passed whole to AssessPageContact.View.loadAssessQueList.
 */
package com.quanevan.cheese.module.assessment.bean;

import java.util.List;

/**
 * 测评的题目。
 */
public class AssessQueBean {
    private String instruction;
    private List<AssessQuestionBean> topicVos;
    /**
     * Nothing here checks it against the size of topicVos, and it reads 0 when never set.
     */
    private int checkPosition;

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public List<AssessQuestionBean> getTopicVos() {
        return topicVos;
    }

    public void setTopicVos(List<AssessQuestionBean> topicVos) {
        this.topicVos = topicVos;
    }

    public int getCheckPosition() {
        return checkPosition;
    }

    public void setCheckPosition(int checkPosition) {
        this.checkPosition = checkPosition;
    }
}
