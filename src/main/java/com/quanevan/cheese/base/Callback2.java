/*
 * Callback that takes a single value of type T and returns nothing.
 */
package com.quanevan.cheese.base;

public interface Callback2<T> {
    void call(T data);
}
