/*
 * One question: its id, its text, the chosen option id and the options that AssessPageStrategy
 * renders. A row counts as chosen when its QuestionOption.optionId equals option.
 */
package com.quanevan.cheese.module.assessment.bean;

import java.util.List;

/**
 * 测评的一道题; option 为已选的选项 id。
 */
public class AssessQuestionBean {
    private String topicId;
    private String contents;
    /**
     * Null while the question is unanswered; it holds an optionId string, not an index into
     * options.
     */
    private String option;
    private List<QuestionOption> options;

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public List<QuestionOption> getOptions() {
        return options;
    }

    public void setOptions(List<QuestionOption> options) {
        this.options = options;
    }
}
