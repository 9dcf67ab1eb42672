/*
 * One report reason with its checked state, both required by the only constructor, so there is no
 * empty instance.
 */
package com.quanevan.cheese.module.bean;

/**
 * 举报理由选项。
 */
public class ReportUserItemBean {
    private String content;
    private boolean check;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Named getCheck rather than isCheck, even though the field is a boolean.
     */
    public boolean getCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public ReportUserItemBean(String content, boolean check) {
        this.content = content;
        this.check = check;
    }
}
