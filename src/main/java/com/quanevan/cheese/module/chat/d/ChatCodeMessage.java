/*
 * Pairs an immutable int code with a message string, both fixed at construction and read as public
 * fields.
 */
package com.quanevan.cheese.module.chat.d;

public class ChatCodeMessage {
    public final int code;
    public final String message;

    public ChatCodeMessage(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
