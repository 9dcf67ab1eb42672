package com.quanevan.cheese.module.index.bean;

/**
 * One home banner: the picture and the address it opens ("subject", "heart" or a web route).
 */
public class BannerListV2Bean {
    private int id;
    private String imgSource;
    private String jumpUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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
