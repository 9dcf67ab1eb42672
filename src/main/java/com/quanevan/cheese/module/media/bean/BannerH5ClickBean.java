/*
 * Carries the title and url of a tapped H5 banner as two plain strings with getters and setters,
 * neither of them checked or parsed here.
 */
package com.quanevan.cheese.module.media.bean;

/**
 * H5 横幅点击。
 */
public class BannerH5ClickBean {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
