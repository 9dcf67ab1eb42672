package com.quanevan.cheese.server;

/**
 * Thrown by an endpoint to answer with another code than 200: the envelope carries code and msg
 * and no data. 602 is the code the app treats as login expiry.
 */
public class Reply extends RuntimeException {
    public static final int LOGIN_EXPIRED = 602;

    final int code;

    public Reply(int code, String msg) {
        super(msg);
        this.code = code;
    }

    /**
     * A failed request (code 400) with the message the app shows.
     */
    public static Reply fail(String msg) {
        return new Reply(400, msg);
    }
}
