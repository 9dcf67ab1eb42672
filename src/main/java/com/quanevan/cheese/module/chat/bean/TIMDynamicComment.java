/*
 * Plain holder of one post-comment notice, with no logic beyond getters and setters, so every rule
 * about its fields lies with whoever fills or reads it.
 */
package com.quanevan.cheese.module.chat.bean;

/**
 * Custom IM message telling of a comment on a post: type 0 text, otherwise a voice comment (content is the audio URL).
 */
public class TIMDynamicComment {
    private int cmd;
    private String desc;
    /**
     * Any value other than 0 makes content an audio address rather than comment text.
     */
    private int type;
    /**
     * The id of the post the comment belongs to, kept as a long.
     */
    private long dynamicId;
    private String title;
    private String content;
    /**
     * Kept as an int and left 0 when the sender sets nothing.
     */
    private int audioLength;

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(long dynamicId) {
        this.dynamicId = dynamicId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getAudioLength() {
        return audioLength;
    }

    public void setAudioLength(int audioLength) {
        this.audioLength = audioLength;
    }

}
