/*
 * Same shape as Response but a separate class. isSuccess treats every code other than 200 as
 * failure, 602 included, so telling the logged-out case apart needs a getCode comparison.
 */
package com.quanevan.cheese.module.bean;

/**
 * 接口返回的统一外层(ApiService2、登录、课程接口): {"code":200,"msg":"...","data":...}; code 200 为成功,
 * 602 为登录失效。
 */
public class ResponseCompat<T> {
    private int code;
    private String msg;
    private T data;

    public boolean isSuccess() {
        return code == 200;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
