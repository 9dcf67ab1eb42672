/*
 * One banner: an image source string and a jumpUrl string, both nullable and set without checks.
 */
package com.quanevan.cheese.module.assessment.bean;

/**
 * 测评首页横幅。
 */
public class AssessmentBanner {
    private String imgSource;
    private String jumpUrl;

    public String getImgSource() {
        return imgSource;
    }

    public void setImgSource(String imgSource) {
        this.imgSource = imgSource;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
