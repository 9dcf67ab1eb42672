/*
 * Encodes the string's bytes, in the platform default charset, as a single line of Base64 without
 * line breaks.
 */
package com.quanevan.cheese.utils;

import android.util.Base64;

public final class Base64Utils {

    private Base64Utils(){
        throw new IllegalStateException();
    }

    public static String encodeBase64(String s) {
        return Base64.encodeToString(s.getBytes(), Base64.NO_WRAP);
    }
}
