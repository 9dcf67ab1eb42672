/*
 * Renders text as a square, black-on-white QR code bitmap. The side is converted from dp to
 * pixels, ZXing encodes the content into a bit matrix of that size, and each matrix cell is copied
 * into one ARGB pixel.
 */
package com.quanevan.cheese.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * 生成二维码图片
 */
public final class QrCodeUtil {

    private QrCodeUtil() {
        throw new IllegalStateException();
    }

    /**
     * @param sizeDp width and height of the picture in dp
     * @return a black on white QR code of content, or null when it cannot be encoded
     */
    public static Bitmap createQrCode(String content, int sizeDp) {
        int size = DensityUtils.dpToPx(sizeDp);
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // UTF-8 so that text outside Latin-1, such as Chinese, is encoded as its UTF-8 bytes.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // A one-module quiet border, so the code fills more of the picture.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Row-major index. With size 200, the cell at x=3, y=2 lands at 2*200+3 = 403.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException | IllegalArgumentException e) {
            // Encoding errors, and ZXing's rejection of empty content or a bad size, give null, so
            // callers must check.
            return null;
        }
    }
}
