package com.quanevan.cheese.module.consult.bean;

/**
 * A label of a mentor: label is true for a label name, false for an area of expertise.
 */
public class MentorLabelBean {
    private boolean label;
    private String content;

    public boolean isLabel() {
        return label;
    }

    public String getContent() {
        return content;
    }

    public MentorLabelBean(boolean label, String content) {
        this.label = label;
        this.content = content;
    }

}
