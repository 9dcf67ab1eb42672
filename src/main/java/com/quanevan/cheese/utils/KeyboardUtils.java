package com.quanevan.cheese.utils;

import android.content.Context;
import android.view.View;

/**
 * 软键盘：显示、隐藏，并记下它的高度（供表情面板等与键盘同高）
 */
public final class KeyboardUtils {

    static final String KEY_KEYBOARD_HEIGHT = "keyboard_height";

    private KeyboardUtils() {
        throw new IllegalStateException();
    }

    public static void showSoftInput(View view) {
        KeyboardUtils2.showSoftInput(view, true);
    }

    public static void hideSoftInput(View view) {
        KeyboardUtils2.hideSoftInput(view, true);
    }

    /**
     * Remembers the keyboard height in pixels; {@link KeyboardWatcher#getKeyboardHeight()} reads it.
     */
    public static void saveKeyboardHeight(Context context, int height) {
        if (height > 0) {
            SpHelper.putInt2(KEY_KEYBOARD_HEIGHT, height);
        }
    }
}
