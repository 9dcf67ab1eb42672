/*
 * Decodes a file, resource or byte array into a reduced-size Bitmap in two passes. The first pass
 * reads only the dimensions. calculateSampleSize then turns them and the pixel budget
 * maxWidth*maxHeight into an inSampleSize, and the second pass decodes at that size.
 */
package com.quanevan.cheese.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class BitmapDecoder {
    public static Bitmap decodeSampledFile(File file, int maxWidth, int maxHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);

        // The box is treated as a total pixel count, not as per-side limits, so a tall image may
        // exceed maxHeight as long as its area fits.
        options.inSampleSize = calculateSampleSize(options, -1, maxWidth * maxHeight);
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    public static Bitmap decodeSampledResource(Resources res, int resId, int maxWidth, int maxHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);

        options.inSampleSize = calculateSampleSize(options, -1, maxWidth * maxHeight);
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeResource(res, resId, options);
    }

    public static Bitmap decodeSampledByteArray(byte[] byteArray, int maxWidth, int maxHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length, options);

        options.inSampleSize = calculateSampleSize(options, -1, maxWidth * maxHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length, options);
    }

    private static int calculateSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int initialSize = computeRatio(options, minSideLength, maxNumOfPixels);

        int roundedSize;
        // Small ratios round up to a power of two, so 3 becomes 4; larger ones round up to a
        // multiple of 8, so 10 becomes 16.
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    private static int computeRatio(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;
        // The ratio is the side divisor that brings the area under the budget: 4000x3000 into
        // 1000x750 gives sqrt(12000000/750000) = 4.
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / (double) maxNumOfPixels));
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / (double) minSideLength), Math.floor(h / (double) minSideLength));

        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }

        // With minSideLength -1, as every caller here passes, the result is lowerBound whenever a
        // pixel budget is given.
        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else {
            return (minSideLength == -1) ? lowerBound : upperBound;
        }
    }
}
