package com.quanevan.cheese.network.exception;

/**
 * The name most callers use for ApiException; the converter and the observers throw and read it.
 */
public class ApiException2 extends ApiException {

    public ApiException2(String msg) {
        super(msg);
    }

    public ApiException2(int errorCode, String msg) {
        super(errorCode, msg);
    }
}
