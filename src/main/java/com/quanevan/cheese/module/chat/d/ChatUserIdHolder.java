/*
 * Holds one immutable user id string, set once by the constructor and read directly.
 */
package com.quanevan.cheese.module.chat.d;

public class ChatUserIdHolder {
    public final String userId;

    public ChatUserIdHolder(String userId) {
        this.userId = userId;
    }
}
