/*
 * A hot search keyword with its int highlight flag, both kept exactly as received. The flag is
 * never converted or checked here.
 */
package com.quanevan.cheese.module.bean;

/**
 * 电台搜索热词; autoFront 为 1 时高亮。
 */
public class RadioSearchHotwordsBean {
    private String keywords;
    private int autoFront;

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public int getAutoFront() {
        return autoFront;
    }

    public void setAutoFront(int autoFront) {
        this.autoFront = autoFront;
    }
}
