/*
 * Holds one radio record of the home list as plain get/set fields: id, title, and the nickname and
 * photoUrl shown with it.
 */
package com.quanevan.cheese.module.index.bean;

/**
 * One radio record of the home "growth radio" list.
 */
public class GrowthStationV2Bean {
    private int id;
    private String title;
    private String nickname;
    private String photoUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
