package com.quanevan.cheese.module.consult.bean;

/**
 * A tip about counselling shown under the mentor list; id picks the page it opens.
 */
public class PsyTipBean {
    private String content;
    private String desc;
    private int id;

    public String getContent() {
        return content;
    }

    public String getDesc() {
        return desc;
    }

    public int getId() {
        return id;
    }

    public PsyTipBean(String content, String desc, int id) {
        this.content = content;
        this.desc = desc;
        this.id = id;
    }

}
