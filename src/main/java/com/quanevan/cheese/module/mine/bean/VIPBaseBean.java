package com.quanevan.cheese.module.mine.bean;

/**
 * One benefit tile of the VIP page: icon, title, description and whether it is highlighted.
 */
public class VIPBaseBean {
    private int iconRes;
    private String title;
    private String desc;
    private boolean selected;

    public VIPBaseBean(int iconRes, String title, String desc, boolean selected) {
        this.iconRes = iconRes;
        this.title = title;
        this.desc = desc;
        this.selected = selected;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isSelected() {
        return selected;
    }
}
