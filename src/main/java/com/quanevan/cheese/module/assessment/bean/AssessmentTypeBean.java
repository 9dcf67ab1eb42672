/*
 * One assessment category: a boxed Long id that may be null and a name, as plain fields with
 * getters and setters.
 */
package com.quanevan.cheese.module.assessment.bean;

/**
 * 测评分类。
 */
public class AssessmentTypeBean {
    private Long id;
    private String name;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
