/*
 * Pairs a label's numeric id with its display text, with getters and setters only and no other
 * behaviour.
 */
package com.quanevan.cheese.module.bean;

/**
 * 订单评价标签。
 */
public class EvaluateLabelBean {
    private int id;
    private String content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
