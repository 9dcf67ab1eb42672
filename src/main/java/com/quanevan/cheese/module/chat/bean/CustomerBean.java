/*
 * Mutable holder of one operator's login name, IM account, display name and avatar, filled through
 * its setters; CustomerAndFinanceBean.CustomerBean extends it unchanged, so entries of both
 * operator lists carry exactly these fields.
 */
package com.quanevan.cheese.module.chat.bean;

/**
 * A customer-service or finance operator the user can chat with.
 */
public class CustomerBean {
    private String username;
    private String imAccount;
    private String nickname;
    private String avatar;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getImAccount() {
        return imAccount;
    }

    public void setImAccount(String imAccount) {
        this.imAccount = imAccount;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

}
