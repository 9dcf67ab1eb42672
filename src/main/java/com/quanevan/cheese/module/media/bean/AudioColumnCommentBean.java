/*
 * Holds one column comment with the same seven fields as AlbumRecordCommentBean, exposed through
 * getters and setters that do no checks. Numbers start at 0 and strings at null until set.
 */
package com.quanevan.cheese.module.media.bean;

/**
 * 专栏的一条评论。
 */
public class AudioColumnCommentBean {
    /**
     * id and userId are long values held separately; nothing here relates them.
     */
    private long id;
    private long userId;
    private String nickname;
    private String photoUrl;
    private String content;
    /**
     * Both time fields are kept as strings, with no parsing or conversion between them.
     */
    private String createdAt;
    private String createdStr;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getCreatedStr() {
        return createdStr;
    }

    public void setCreatedStr(String createdStr) {
        this.createdStr = createdStr;
    }
}
