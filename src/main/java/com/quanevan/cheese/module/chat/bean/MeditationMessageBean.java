/*
 * Plain holder whose fields are read and written only through matching getters and setters, with
 * no checks; an unset id stays 0 and unset strings stay null.
 */
package com.quanevan.cheese.module.chat.bean;

/**
 * Custom IM message (cmd 600): a meditation recommended in the chat.
 */
public class MeditationMessageBean {
    private int cmd;
    private long id;
    private String name;
    private String cover;

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

}
