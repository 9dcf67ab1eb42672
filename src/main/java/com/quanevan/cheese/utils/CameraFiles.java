/*
 * Creates an empty, uniquely named JPEG file for a camera capture. It goes in the shared
 * DCIM/Camera folder when external storage is usable, and in the app's cache otherwise.
 */
package com.quanevan.cheese.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * 拍照图片文件相关
 */

public final class CameraFiles {
    /**
     * Throws, so the utility class cannot be instantiated, even through reflection.
     */
    private CameraFiles() {
        throw new IllegalStateException();
    }

    /*
   拍照的照片生成文件的路径
*/
    private static final String IMAGE_PREFIX = "IMG_";
    private static final String IMAGE_SUFFIX = ".jpeg";

    public static final File createImageFile(Context context) throws IOException {
        File dir;
        // External storage is chosen when it is mounted, or when it is built in rather than
        // removable.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + "/Camera/");
        } else {
            dir = new File(context.getCacheDir(), "Camera");
        }

        if (!dir.exists()) {
            dir.mkdirs();
        }
        // createTempFile puts a random part between IMG_ and .jpeg. It throws IOException if the
        // folder could not be made or written.
        return File.createTempFile(IMAGE_PREFIX, IMAGE_SUFFIX, dir);
    }
}
