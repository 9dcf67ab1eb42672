/*
 * Pairs a code with a data value; the one-argument constructor sets code to 0.
 */
package com.quanevan.cheese.base;

public class Result<T> {
    public final int code;
    public final T data;

    public Result(T data) {
        this.code = 0;
        this.data = data;
    }

    public Result(int code, T data) {
        this.code = code;
        this.data = data;
    }
}
