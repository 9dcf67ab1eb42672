/*
 * One option of a question. optionId is what AssessQuestionBean.option holds once the option is
 * chosen and what AssessPageStrategy compares; content is the text shown.
 */
package com.quanevan.cheese.module.assessment.bean;

/**
 * 题目的一个选项。
 */
public class QuestionOption {
    private String optionId;
    private String content;

    public String getOptionId() {
        return optionId;
    }

    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
