package com.quanevan.cheese.module.mine.bean;

/**
 * One row of the permission checklist. type: 1 battery, 2 notifications, 3 microphone, 4 camera,
 * 5 overlay, 6 offline-call guide.
 */
public class PermissionBean {
    private int type;
    private String title;
    private String content;

    public PermissionBean(int type, String title, String content) {
        this.type = type;
        this.title = title;
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
