package com.quanevan.cheese.event.model;

/**
 * The page a web screen opens, handed to it as the sticky "web" event: a title and a url, or
 * HTML text in the url when isHtml() is true.
 */
public class WebPageConfig {
    private String title;
    private String url;
    private boolean html;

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

    public boolean isHtml() {
        return html;
    }

    public void setHtml(boolean html) {
        this.html = html;
    }
}
