/*
 * A flat record for one ledger row: image URL, title, subtitle, creation time and amount, read and
 * written through accessors with no logic.
 */
package com.quanevan.cheese.module.mine.bean;

/**
 * One row of the money or gold ledger.
 */
public class MineAssetHistoryBean {
    private String photoUrl;
    private String title;
    private String subtitle;
    /**
     * Kept as text. Nothing in this class parses or formats it.
     */
    private String createdAt;
    /**
     * A single double amount. Nothing here separates income from spending.
     */
    private double cash;

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public double getCash() {
        return cash;
    }

    public void setCash(double cash) {
        this.cash = cash;
    }
}
