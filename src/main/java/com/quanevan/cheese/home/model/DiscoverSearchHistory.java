package com.quanevan.cheese.home.model;

/**
 * One keyword of the local mentor search history (table DISCOVER_SEARCH_HISTORY), newest with the largest id.
 */
public class DiscoverSearchHistory {

    private Long id;
    private String keywords;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }
}
