/*
 * Unchecked exception carrying a server message and an optional numeric code; the one-argument
 * constructor leaves errorCode at 0.
 */
package com.quanevan.cheese.network.exception;

/**
 * 接口返回失败时的异常, 带服务端的 code 与 msg。
 */
public class ApiException extends RuntimeException {
    private int errorCode;
    private final String msg;

    public ApiException(String msg) {
        super(msg);
        this.msg = msg;
    }

    public ApiException(int errorCode, String msg) {
        this(msg);
        this.errorCode = errorCode;
    }

    public String getMsg() {
        return msg;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
