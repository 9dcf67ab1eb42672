/*
 * One menu item with an id, an image as an int, a title and a description. It can only be built
 * through the four-argument constructor.
 */
package com.quanevan.cheese.module.heart.bean;

/**
 * 房内用户资料菜单项。
 */
public class HeartPourSearchBean {
    private int id;
    /**
     * An int, not a String URL like the images in the other beans.
     */
    private int img;
    private String title;
    private String desc;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * The only constructor, so the class has no no-argument constructor and every item must be
     * given all four values.
     */
    public HeartPourSearchBean(int id, int img, String title, String desc) {
        this.id = id;
        this.img = img;
        this.title = title;
        this.desc = desc;
    }
}
