/*
 * Shows and hides the soft keyboard through the application's InputMethodManager and stores a
 * measured keyboard height in preferences. hideSoftInputOnTouchOutside works with findTouchedView
 * and isTouchInView: on a press it finds the deepest visible view under the finger and hides the
 * keyboard unless that view is an EditText or one of the ignored views.
 */
package com.quanevan.cheese.utils;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;

/**
 * 软键盘：显示、隐藏，并记下它的高度（供表情面板等与键盘同高）
 */
public final class KeyboardUtils {

    /**
     * Preference key under which saveKeyboardHeight stores the height.
     */
    static final String KEY_KEYBOARD_HEIGHT = "keyboard_height";

    private KeyboardUtils() {
        throw new IllegalStateException();
    }

    public static void showSoftInput(View view) {
        showSoftInput(view, true);
    }

    public static void hideSoftInput(View view) {
        hideSoftInput(view, true);
    }

    /**
     * Remembers the keyboard height in pixels; {@link KeyboardWatcher#getKeyboardHeight()} reads it.
     */
    public static void saveKeyboardHeight(Context context, int height) {
        // Only a positive height is stored, so a zero measured while the keyboard is closed keeps
        // the last real height.
        if (height > 0) {
            SpHelper.putInt2(KEY_KEYBOARD_HEIGHT, height);
        }
    }

    /**
     * 显示软键盘
     *
     * @param view          {@link View}
     * @param requestFocus 是否请求焦点
     */
    public static void showSoftInput(@NonNull final View view, boolean requestFocus) {
        InputMethodManager imm = (InputMethodManager) ApplicationHolder.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
        // InputMethodManager shows the keyboard for the focused view, so focus comes first.
        if (requestFocus) {
            view.requestFocus();
        }
        imm.showSoftInput(view, 0);
    }

    /**
     * 隐藏软键盘
     *
     * @param view        {@link View}
     * @param clearFocus 是否清除焦点
     */
    public static void hideSoftInput(@NonNull final View view, boolean clearFocus) {
        InputMethodManager imm = (InputMethodManager) ApplicationHolder.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (clearFocus) {
            view.clearFocus();
        }
        // Any view's window token works here, since the keyboard is hidden for the whole window.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 切换键盘显示与否状态
     */
    public static void toggleSoftInput2() {
        InputMethodManager imm = (InputMethodManager) ApplicationHolder.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, 0);
    }

    /**
     * 根据MotionEvent的坐标来判断是否隐藏键盘
     *
     * @param activity    {@link Activity}
     * @param event       {@link MotionEvent}
     * @param ignoreViews 点击时不隐藏键盘的视图
     */
    public static void hideSoftInputOnTouchOutside(Activity activity, MotionEvent event, View[] ignoreViews) {
        // Only the first press of a gesture decides; moves and the release are ignored.
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return;
        }
        View editText = activity.getCurrentFocus();
        View decor = activity.getWindow().getDecorView();
        // Nothing to hide when no view holds focus.
        if (editText == null || !isTouchInView(decor, event)) {
            return;
        }
        if (decor instanceof ViewGroup) {
            View touchedView = findTouchedView((ViewGroup) decor, event);
            if (touchedView != null && touchedView instanceof EditText) {
                return;
            }
            if (touchedView != null) {
                // indexOf returns -1 when the touched view is not among the ignored views.
                if (CollectionUtils.indexOf(ignoreViews, touchedView) != -1) {
                    return;
                }
            }
            // Focus is kept, so the cursor stays in the field.
            hideSoftInput(editText, false);
        }
    }

    private static View findTouchedView(ViewGroup view, MotionEvent event) {
        // Children are checked from last to first because later children are drawn on top, so the
        // topmost hit wins.
        for (int i = view.getChildCount() - 1; i >= 0; i--) {
            View child = view.getChildAt(i);
            if (isTouchInView(child, event)) {
                if (child instanceof ViewGroup) {
                    View touchedView = findTouchedView((ViewGroup) child, event);
                    // A group with no touched child is itself the hit.
                    return touchedView == null ? child : touchedView;
                } else {
                    return child;
                }
            }
        }
        return null;
    }

    private static boolean isTouchInView(View view, MotionEvent event) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        int[] loc = new int[2];
        view.getLocationInWindow(loc);
        int y = loc[1];
        int x = loc[0];
        int bottom = y + view.getHeight();
        int right = x + view.getWidth();
        // Bounds are strict: a view at window (100, 200) sized 50×40 takes x from 101 to 149 and y
        // from 201 to 239, so x = 100 counts as outside.
        return !(event.getX() <= x
                || event.getX() >= right
                || event.getY() <= y
                || event.getY() >= bottom);
    }
}
