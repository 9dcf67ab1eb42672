/*
 * Selects whether AsyncChain posts steps to a background HandlerThread or the main looper.
 */
package com.quanevan.cheese.utils;

public enum ThreadMode2 {

    WORK,
    UI
}
