/*
 * Holds a suggested avatar address and nickname as two plain strings, with no validation or
 * fallback values.
 */
package com.quanevan.cheese.module.bean;

/**
 * 随机头像与昵称。
 */
public class RandomUserInfoBean {
    private String headImg;
    private String nickName;

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
