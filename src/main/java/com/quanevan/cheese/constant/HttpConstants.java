/*
 * Token key names, the success and HTTP OK codes, and timeout numbers shared by network code.
 */
package com.quanevan.cheese.constant;

public final class HttpConstants {
    public static final String TOKEN = "token";
    public static final String HEAD_TOKEN = "headToken";

    public static final int resultSuccess = 0;

    public static final int httpStatusOk = 200;

    /**
     * No unit is given here; TIME_OUT multiplied by millisPerSecond gives 30 × 1000 = 30000.
     */
    public static final int TIME_OUT = 30;
    public static final int millisPerSecond = 1000;

    public static final String dynamicDeletedMessage = "动态已被删除了哦";
}
