/*
 * Holds one immutable int code, set once by the constructor and read directly.
 */
package com.quanevan.cheese.module.chat.d;

public class ChatCodeHolder {
    public final int code;

    public ChatCodeHolder(int code) {
        this.code = code;
    }
}
