/*
 * Reads and writes single primitive and string values in SharedPreferences files, opened in
 * private mode through the application that ApplicationHolder holds. Each type has a pair of
 * methods: the short-named one targets the default file and delegates to the variant that takes a
 * file name. Getters return defValue when the key is absent, and putters write one key with commit
 * and return whether it was persisted.
 */
package com.quanevan.cheese.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

/**
 * SharePreferences 辅助工具
 */
public final class SpHelper {
    /**
     * 默认 SharePreferences 的名字
     */
    private static final String defaultSpName = "SP_Default";

    /**
     * Only static members are meant to be used; the constructor throws, so even reflective
     * instantiation fails.
     */
    private SpHelper() {
        throw new IllegalStateException();
    }

    public static int getInt(@NonNull final String field, int defValue) {
        return getIntFrom(defaultSpName, field, defValue);
    }

    /**
     * The file is looked up on every call instead of being cached in a field; the framework
     * returns the same SharedPreferences object for a given name within the process.
     */
    public static int getIntFrom(@NonNull final String spName, final String field, int defValue) {
        SharedPreferences sp = ApplicationHolder.getApplication().getSharedPreferences(spName, Context.MODE_PRIVATE);
        // getInt throws ClassCastException if the key holds another type, for example a value
        // written by putLongToFile.
        return sp.getInt(field, defValue);
    }

    public static float getFloat(@NonNull final String field, float defValue) {
        return getFloatFrom(defaultSpName, field, defValue);
    }

    public static float getFloatFrom(@NonNull final String spName, final String field, float defValue) {
        SharedPreferences sp = ApplicationHolder.getApplication().getSharedPreferences(spName, Context.MODE_PRIVATE);
        return sp.getFloat(field, defValue);
    }

    public static long getLong(final String field, long defValue) {
        return getLongFrom(defaultSpName, field, defValue);
    }

    public static long getLongFrom(@NonNull final String spName, final String field, long defValue) {
        SharedPreferences sp = ApplicationHolder.getApplication().getSharedPreferences(spName, Context.MODE_PRIVATE);
        return sp.getLong(field, defValue);
    }

    public static boolean getBoolean(@NonNull String field, boolean defValue) {
        return getBooleanFrom(defaultSpName, field, defValue);
    }

    public static boolean getBooleanFrom(@NonNull final String spName, final String field, boolean defValue) {
        SharedPreferences sp = ApplicationHolder.getApplication().getSharedPreferences(spName, Context.MODE_PRIVATE);
        return sp.getBoolean(field, defValue);
    }

    public static String getString(@NonNull String field, String defValue) {
        return getStringFrom(defaultSpName, field, defValue);
    }

    public static String getStringFrom(@NonNull final String spName, String field, String defValue) {
        SharedPreferences setting = ApplicationHolder.getApplication().getSharedPreferences(spName, Context.MODE_PRIVATE);
        return setting.getString(field, defValue);
    }


    /**
     * The put*2 methods are the default-file counterparts of the put*ToFile writers, mirroring how
     * getInt pairs with getIntFrom.
     */
    public static boolean putInt2(@NonNull String tag, int value) {
        return putIntToFile(defaultSpName, tag, value);
    }

    public static boolean putIntToFile(@NonNull final String spName, @NonNull String tag, int value) {
        SharedPreferences setting = ApplicationHolder.getApplication().getSharedPreferences(spName, Context.MODE_PRIVATE);
        // commit writes to disk synchronously on the calling thread and returns false when the
        // write fails, and that result goes back to the caller; apply would not report the
        // outcome.
        return setting.edit().putInt(tag, value).commit();
    }

    public static boolean putFloat2(@NonNull String tag, float value) {
        return putFloatToFile(defaultSpName, tag, value);
    }

    public static boolean putFloatToFile(@NonNull final String spName, @NonNull String tag, float value) {
        SharedPreferences setting = ApplicationHolder.getApplication().getSharedPreferences(spName, Context.MODE_PRIVATE);
        return setting.edit().putFloat(tag, value).commit();
    }

    public static boolean putLong2(@NonNull String tag, long value) {
        return putLongToFile(defaultSpName, tag, value);
    }

    public static boolean putLongToFile(@NonNull final String spName, @NonNull String tag, long value) {
        SharedPreferences setting = ApplicationHolder.getApplication().getSharedPreferences(spName, Context.MODE_PRIVATE);
        return setting.edit().putLong(tag, value).commit();
    }

    public static boolean putBoolean2(@NonNull String tag, boolean value) {
        return putBooleanToFile(defaultSpName, tag, value);
    }

    public static boolean putBooleanToFile(@NonNull final String spName, @NonNull String tag, boolean value) {
        SharedPreferences setting = ApplicationHolder.getApplication().getSharedPreferences(spName, Context.MODE_PRIVATE);
        return setting.edit().putBoolean(tag, value).commit();
    }

    public static boolean putString2(@NonNull String tag, String value) {
        return putStringToFile(defaultSpName, tag, value);
    }

    public static boolean putStringToFile(@NonNull final String spName, @NonNull String tag, String value) {
        SharedPreferences setting = ApplicationHolder.getApplication().getSharedPreferences(spName, Context.MODE_PRIVATE);
        // A null value removes the key, after which getString returns defValue.
        return setting.edit().putString(tag, value).commit();
    }
}
