/*
 * Puts text on the system clipboard as a plain-text clip with no label. If the clipboard service
 * is unavailable, nothing happens. copyToClipboard only forwards to copyText.
 */
package com.quanevan.cheese.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 复制文本到剪贴板
 */
public final class ClipboardUtils {

    private ClipboardUtils() {
        throw new IllegalStateException();
    }

    public static void copyText(Context context, CharSequence text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            manager.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }

    public static void copyToClipboard(Context context, String text) {
        copyText(context, text);
    }
}
