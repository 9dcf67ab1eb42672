/*
 * File-system helpers for checking existence, finding storage volumes, sizing and clearing the
 * app's cache directories, and formatting byte counts as text. They also save a Bitmap as a file
 * and register a copied image with the media store. The cache helpers all use the same test:
 * external storage is mounted or cannot be removed. getCacheSize, clearCache and getCacheDirPath
 * therefore cover the same set of directories. The sizing helpers pass their byte counts through
 * formatSizeScaled.
 */
package com.quanevan.cheese.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.quanevan.cheese.base.Callback2;
import com.quanevan.cheese.utils.storage.StorageDirs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class FileUtils {
    private FileUtils() {
        throw new IllegalStateException();
    }

    public static boolean isPathExists(@Nullable String path) {
        // A null or empty path is rejected before a File is built from it, so the result is false
        // rather than an exception.
        return !EmptyUtils.isEmpty(path) && fileExists(new File(path));
    }

    public static boolean fileExists(@Nullable File file) {
        return (file != null && file.exists());
    }

    public static boolean hasCacheData(@Nullable Context context) {
        // The true flag asks for the first removable volume. The result is true only if that
        // volume's root path exists and File.length reports a non-zero value for it.
        String path = FileUtils.getStoragePath(context, true);
        if (EmptyUtils.isEmpty(path)) {
            return false;
        } else {
            File file = new File(path);
            return (file.exists() && 0 != file.length());
        }
    }

    /**
     * return removeable storage path
     * e.g. sd card
     *
     * @param mContext context
     * @param is_removale true: removable storage, false: non-removable storage
     * @return removeable path
     */
    public static String getStoragePath(@Nullable Context mContext, boolean is_removale) {
        if (mContext == null) {
            return null;
        }
        //使用getSystemService(String)检索一个StorageManager用于访问系统存储功能。
        StorageManager mStorageManager = (StorageManager) mContext.getSystemService(Context.STORAGE_SERVICE);
        Class<?> storageVolumeClazz = null;
        try {
            //通过反射调用获取内置存储和外置sd卡的路径
            storageVolumeClazz = Class.forName("android.os.storage.StorageVolume");
            Method getVolumeList = mStorageManager.getClass().getMethod("getVolumeList");
            Method getPath = storageVolumeClazz.getMethod("getPath");
            Method isRemovable = storageVolumeClazz.getMethod("isRemovable");
            Object result = getVolumeList.invoke(mStorageManager);
            final int length = Array.getLength(result);
            for(int i = 0; i < length; i++) {
                Object storageVolumeElement = Array.get(result, i);
                String path = (String) getPath.invoke(storageVolumeElement);
                boolean removable = (Boolean) isRemovable.invoke(storageVolumeElement);
                // The first volume whose removable flag equals the request is returned. If no
                // volume matches, the result is null.
                if (is_removale == removable) {
                    return path;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取内部SDCard可用空间
     */
    public static String getAvailableStorage() {
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        // The free space in bytes is the number of available blocks times the block size. For
        // example, 1000 blocks of 4096 bytes is 4,096,000 bytes, which formatSize turns into
        // "3.9MB".
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();

        return formatSize(availableBlocks * blockSize);
    }

    public static String getCacheDirPath() {
        String cachePath;
        // The external cache directory is used when external storage is mounted or cannot be
        // removed. Otherwise the internal cache directory of the application is used.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            cachePath = ApplicationHolder.getApplication().getExternalCacheDir().getPath();
        } else {
            cachePath = ApplicationHolder.getApplication().getCacheDir().getPath();
        }
        return cachePath;
    }


    private static long getCacheSize(@Nullable Context context) {
        if (context == null) {
            return 0;
        }

        long size;
        // The size always includes the internal cache. The external cache is added under the same
        // condition that getCacheDirPath uses.
        size = getFileSize(context.getCacheDir());

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            size += getFileSize(context.getExternalCacheDir());
        }
        return size;
    }

    public static String getCacheSizeText(@Nullable Context context) {
        if (context == null) {
            return null;
        }
        long cacheSize = getCacheSize(context);
        // A total under 1 KB returns an empty string rather than "0K". From 1024 bytes upward, two
        // decimal places are used, so 1536 bytes gives "1.50KB".
        if (cacheSize < 1024) {
            return "";
        } else {
            return FileUtils.formatSizeScaled(cacheSize, 2);
        }
    }

    public static void clearCache(@Nullable Context context) {
        if (context == null) {
            return;
        }
        // deleteRecursively on a directory removes its contents but leaves the directory itself,
        // so both cache directories still exist afterwards.
        deleteRecursively(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            deleteRecursively(context.getExternalCacheDir());
        }
    }

    /**
     * The method returns false for a missing file. For a directory, it stops at the first child
     * that cannot be deleted, leaving later siblings in place, and returns true without deleting
     * the directory itself.
     */
    public static boolean deleteRecursively(@Nullable File file) {
        if (!fileExists(file)) {
            return false;
        }
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                if (!deleteRecursively(child)) {
                    return false;
                }
            }
            return true;
        }
        return file.delete();
    }

    /**
     * The total is the sum of the lengths of all regular files beneath the path. A missing path
     * counts as 0.
     */
    public static long getFileSize(@Nullable File file) {
        long size = 0;
        if (!fileExists(file)) {
            return size;
        }
        if (file.isDirectory()) {
            for (File subFile : file.listFiles()) {
                size += getFileSize(subFile);
            }
        } else {
            size += file.length();
        }
        return size;
    }

    public static String formatSize(double value) {
        // This is formatSizeScaled with one decimal place.
        return formatSizeScaled(value, 1);
    }

    /**
     * @param value size in byte
     * @return formatted string
     */
    public static String formatSizeScaled(double value, int scaled) {
        String resultBuffer;
        final double kb = value / 1024;
        if (kb < 1) {
            resultBuffer = "0K";
        } else {
            final double mb = kb / 1024;
            if (mb < 1) {
                final BigDecimal result = new BigDecimal(Double.toString(kb));
                resultBuffer = result.setScale(scaled, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
            } else {
                final double gb = mb / 1024;
                if (gb < 1) {
                    final BigDecimal result = new BigDecimal(Double.toString(mb));
                    resultBuffer = result.setScale(scaled, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
                } else {
                    final double tb = gb / 1024;
                    if (tb < 1) {
                        final BigDecimal result = new BigDecimal(Double.toString(gb));
                        resultBuffer = result.setScale(scaled, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
                    } else {
                        // The TB branch builds the BigDecimal from the exact binary value of the
                        // double, not from its Double.toString form.
                        final BigDecimal result = new BigDecimal(tb);
                        resultBuffer = result.setScale(scaled, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
                    }
                }
            }
        }
        return resultBuffer;
    }

    public static boolean createDirIfAbsent(@Nullable File dir) {
        if (dir == null) {
            return false;
        }
        // An existing path counts as success only if it is a directory. A regular file with the
        // same name gives false.
        if (dir.exists()) {
            return dir.isDirectory();
        }

        // mkdirs also creates any missing parent directories, and it returns false if creation
        // fails.
        return dir.mkdirs();
    }

    public static void saveBitmapToStorage(Context context, Bitmap bmp, Callback2<Boolean> callback) {
        String saveDir = Environment.getExternalStorageDirectory().toString();
        // 获取系统时间
        Date date = new Date(System.currentTimeMillis());
        // The file name is the current time down to the second. Two saves within the same second
        // use the same name, and FileOutputStream overwrites the earlier file.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String filename = dateFormat.format(date);
        File file = new File(saveDir, filename + ".JPEG");
        try { // 获取SDCard指定目录下
            OutputStream outStream = new FileOutputStream(file);
            // Quality 100 is the highest JPEG quality. A toast is shown and the callback receives
            // true only after the stream has been closed without an exception.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            outStream.close();
            Toast.makeText(context, "下载成功", Toast.LENGTH_SHORT).show();
            callback.call(true);
        } catch (Exception e) {
            Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
            callback.call(false);
        }

    }

    public static void downloadBitmap(Context context, Bitmap b, Callback2<Boolean> callback) {
        // Glide fetches the bitmap into a file, and the copy into app storage happens in
        // onResourceReady. The callback is invoked from that method.
        Glide.with(context).downloadOnly().load(b).into(new com.bumptech.glide.request.target.SimpleTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File resource, @Nullable com.bumptech.glide.request.transition.Transition<? super File> transition) {
                try {
                    // The target is <app storage dir>/download/pictures. It is created on first
                    // use, and each file is named by the current time in milliseconds.
                    String picFile = StorageDirs.getAppStorageDir(context).getAbsolutePath() + File.separator + "download";
                    File downloadDir = new File(picFile, "pictures");
                    if (!downloadDir.exists()) {
                        downloadDir.mkdirs();
                    }

                    String filename = System.currentTimeMillis() + ".png";

                    File saveFile = new File(downloadDir, filename);
                    boolean isSuccess = copy(resource, saveFile);
                    if (isSuccess) {
                        // The file is registered with the gallery only when the copy succeeded.
                        // Any exception in this block is logged and reported to the callback as
                        // false.
                        insertImageToGallery(context, saveFile, saveFile.getAbsolutePath(), filename);
                        Toast.makeText(context, "下载成功", Toast.LENGTH_SHORT).show();
                        callback.call(true);
                    } else {
                        Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                        callback.call(false);
                    }
                } catch (Exception ex) {
                    Logger.error(ex.toString());
                    Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                    callback.call(false);
                }
            }
        });
    }

    public static boolean copy(File srcFile, File dest) {
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(srcFile);
            fos = new FileOutputStream(dest);
            byte[] buf = new byte[1024];
            int len = 0;
            // The 1 KB buffer is written only up to the count read. The loop ends when read
            // returns -1 at end of stream.
            while ((len = fis.read(buf)) > 0) {
                fos.write(buf, 0, len);
            }
            // The finally block still runs after this return and closes both streams. An error
            // while closing is only printed, so the result stays true.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        // This is reached only when opening, reading or writing threw an exception.
        return false;
    }

    public static void insertImageToGallery(Context context, File saveFile, String absolutePath, String filename) throws FileNotFoundException {
        //其次把文件插入到系统图库
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues(5);
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, saveFile.getName());
        values.put(MediaStore.Images.ImageColumns.DATA, saveFile.getPath());
        // The MediaStore date columns are in seconds, so the current time in milliseconds is
        // divided by 1000.
        values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000);
        values.put(MediaStore.Images.ImageColumns.SIZE, saveFile.length());
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
        resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // Besides the direct insert, the file is also passed to MediaScannerConnection and
        // announced with a scan broadcast so the gallery can pick it up.
        MediaScannerConnection.scanFile(context, new String[]{absolutePath}, null, null);
        // 最后通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + saveFile.getAbsolutePath())));
    }
}
