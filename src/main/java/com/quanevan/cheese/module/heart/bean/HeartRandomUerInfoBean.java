/*
 * A serializable holder for a random nickname and photo URL, with an id, used when entering a
 * room.
 */
package com.quanevan.cheese.module.heart.bean;

/**
 * 进房用的随机昵称与头像。
 */
public class HeartRandomUerInfoBean implements java.io.Serializable {
    /**
     * A boxed Long, so it can be null when no id is set. Unboxing it into a long then throws.
     */
    private Long id;
    private String nickname;
    private String photoUrl;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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
