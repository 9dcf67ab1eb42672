/*
 * Converts between images and other forms. Files become size-limited, rotation-corrected JPEG
 * Base64 strings, drawables and colors become bitmaps, and bitmaps become drawables or PNG bytes.
 * compressToBase64 reads the bounds first and picks a power-of-two sample size, then decodes and
 * rotates by the EXIF angle. It then lowers the JPEG quality until the bytes fit. The drawable and
 * resource helpers draw onto a Canvas-backed bitmap and load resources through the application
 * from ApplicationHolder.
 */
package com.quanevan.cheese.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public final class BitmapUtils {

    /**
     * Throws, so the class cannot be instantiated even through reflection.
     */
    private BitmapUtils() {
        throw new IllegalStateException();
    }

    public static String compressFileToBase64(@androidx.annotation.NonNull Context context, @androidx.annotation.NonNull File file) {
        // Fits the image within 720 by 720 pixels before compressing.
        return compressToBase64(context, file, 720, 720);
    }

    public static String compressToBase64(@androidx.annotation.NonNull Context context, @androidx.annotation.NonNull File file, int maxWidth, int maxHeight) {
        // A missing file, or one that cannot be decoded, yields an empty string rather than null.
        if (!file.exists()) {
            return "";
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);

        // BitmapFactory does not apply EXIF orientation, so the angle is read from the file here
        // and applied after decoding.
        int angle = readExifRotation(file.getAbsolutePath());
        options.inJustDecodeBounds = false;
        options.inSampleSize = calculateInSampleSize(options, maxWidth, maxHeight);
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return "";
        }

        if (angle != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(angle);
            // A 90 or 270 degree rotation swaps width and height; filtering smooths the resampled
            // pixels.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }

        ByteArrayOutputStream output = null;
        try {
            output = new ByteArrayOutputStream();
            int quality = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);

            //循环判断如果压缩后图片是否大于100kb,大于继续压缩
            while (output.toByteArray().length > 100 * 1024 && quality > 20) {
                //重置字节流
                output.reset();

                // Quality steps 100, 90, down to 20 until the JPEG is at most 100 KB; the loop
                // stops at 20 even if the result is still larger.
                quality -= 10;
                if (quality < 20) {
                    quality = 20;
                }

                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
            }
            output.flush();

            // NO_WRAP produces a single line with no newline characters.
            return Base64.encodeToString(output.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(output);
        }

        return "";
    }

    /**
     * Doubles the sample size until both sides fit: a 4000x3000 image into 720x720 goes 1, 2, 4,
     * 8, giving 500x375.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        int width = options.outWidth;
        int height = options.outHeight;

        while (width / inSampleSize > reqWidth || height / inSampleSize > reqHeight) {
            inSampleSize *= 2;
        }

        return inSampleSize;
    }

    /**
     * Only the three pure rotation orientations map to an angle; every other orientation, and a
     * read failure, gives 0.
     */
    private static int readExifRotation(String file) {
        int degree = 0;
        try {
            ExifInterface exif = new ExifInterface(file);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    public static Bitmap drawableResToBitmap(@androidx.annotation.DrawableRes int resId) {
        return drawableToBitmap(androidx.appcompat.content.res.AppCompatResources.getDrawable(ApplicationHolder.getApplication(), resId));
    }

    public static Bitmap resToBitmap(@androidx.annotation.DrawableRes int resId, int width, int height) {
        Drawable drawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(ApplicationHolder.getApplication(), resId);
        // Opaque drawables use RGB_565 at 2 bytes per pixel; anything with transparency keeps
        // alpha in ARGB_8888.
        Bitmap bitMap = Bitmap.createBitmap(width, height, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitMap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitMap;
    }

    public static Bitmap drawableToBitmap(@androidx.annotation.NonNull Drawable drawable) {
        // A BitmapDrawable hands back its own Bitmap object, so changes to the result also affect
        // the drawable.
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }

        // Drawables without an intrinsic size report -1, and Bitmap.createBitmap rejects
        // non-positive sizes; the sized overload avoids this.
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap bitMap = Bitmap.createBitmap(width, height, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitMap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitMap;
    }

    public static Bitmap drawableToBitmap(@androidx.annotation.NonNull Drawable drawable, int width, int height) {
        Bitmap bitMap = Bitmap.createBitmap(width, height, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitMap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitMap;
    }

    public static Bitmap colorToBitmap(@androidx.annotation.ColorInt int argb, int width, int height) {
        return drawableToBitmap(new ColorDrawable(argb), width, height);
    }

    public static Drawable bitmapToDrawable(@androidx.annotation.NonNull Bitmap bitmap) {
        return new BitmapDrawable(ApplicationHolder.getApplication().getResources(), bitmap);
    }

    public static byte[] bitmapToPngBytes(@androidx.annotation.NonNull Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] bytes = stream.toByteArray();
        IoUtils.closeQuietly(stream);
        return bytes;
    }

    public static Bitmap bytesToBitmap(@androidx.annotation.NonNull byte[] bytes) {
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
