package com.quanevan.cheese.base;

/**
 * Callback2 under the name its callers use.
 */
public interface Callback<T> extends Callback2<T> {
}
