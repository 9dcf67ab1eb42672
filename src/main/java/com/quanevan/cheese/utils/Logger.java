/*
 * Wraps android.util.Log at debug and error level, with short aliases d and e, and joins the
 * arguments with single spaces.
 */
package com.quanevan.cheese.utils;

import android.util.Log;

/**
 * 日志输出：第一个参数为标签，其余参数以空格拼接成日志内容
 */
public final class Logger {

    private Logger() {
        throw new IllegalStateException();
    }

    public static void debug(String tag, Object... args) {
        Log.d(tag, join(args));
    }

    public static void d(String tag, Object... args) {
        debug(tag, args);
    }

    public static void error(String tag, Object... args) {
        Log.e(tag, join(args));
    }

    public static void e(String tag, Object... args) {
        error(tag, args);
    }

    private static String join(Object... args) {
        StringBuilder builder = new StringBuilder();
        // A null varargs array, as from passing (Object[]) null, logs an empty message.
        if (args != null) {
            for (Object arg : args) {
                // The check is on text already written, so an empty first argument adds no space.
                // For example, ("", "x") gives "x".
                if (builder.length() > 0) {
                    builder.append(' ');
                }
                // append(Object) writes "null" for a null argument, so ("a", null, 3) gives "a
                // null 3".
                builder.append(arg);
            }
        }
        return builder.toString();
    }
}
