/*
 * Closes one or several Closeables, either wrapping an IOException in a RuntimeException or only
 * printing it. Input that EmptyUtils reports as null or empty is skipped.
 */
package com.quanevan.cheese.utils;

import java.io.Closeable;
import java.io.IOException;

public final class IoUtils {

    private IoUtils() {
        throw new IllegalStateException();
    }

    public static void closeOrThrow(@androidx.annotation.Nullable Closeable closeable) {
        if (EmptyUtils.isNull(closeable)) {
            return;
        }

        try {
            closeable.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static void closeAllOrThrow(@androidx.annotation.Nullable Closeable... closeableArray) {
        if (EmptyUtils.isArrayEmpty(closeableArray)) {
            return;
        }

        // The first failure propagates and stops the loop, so later entries stay open.
        for (Closeable c : closeableArray) {
            closeOrThrow(c);
        }
    }


    public static void closeQuietly(@androidx.annotation.Nullable Closeable closeable) {
        if (EmptyUtils.isNull(closeable)) {
            return;
        }

        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void closeAllQuietly(@androidx.annotation.Nullable Closeable... closeableArray) {
        if (EmptyUtils.isArrayEmpty(closeableArray)) {
            return;
        }

        // Every entry is attempted, since failures are only printed.
        for (Closeable c : closeableArray) {
            closeQuietly(c);
        }
    }
}
