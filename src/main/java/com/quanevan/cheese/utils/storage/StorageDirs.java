/*
 * Picks the app's own external files directory, or the internal files directory when external
 * storage gives none.
 */
package com.quanevan.cheese.utils.storage;

import android.content.Context;

import java.io.File;

/**
 * 应用的存储目录
 */
public final class StorageDirs {

    private StorageDirs() {
        throw new IllegalStateException();
    }

    /**
     * 应用专属的外部存储目录；没有外部存储时为内部文件目录
     */
    public static File getAppStorageDir(Context context) {
        // getExternalFilesDir returns null when shared storage is not available.
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }
}
