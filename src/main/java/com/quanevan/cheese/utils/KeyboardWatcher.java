/*
 * Detects the soft keyboard on each global layout pass by subtracting the visible frame's bottom
 * from the root view's height. A covered strip taller than 100 dp counts as the keyboard. register
 * and unregister attach it to and detach it from the decor view's tree observer. On a new or
 * changed height it saves the height through KeyboardUtils and notifies the listener, so
 * getKeyboardHeight returns the last seen value.
 */
package com.quanevan.cheese.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘的弹出与收起：根据窗口可见区域与根视图高度之差判断键盘是否显示及其高度
 */
public class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyboardListener {
        /**
         * The keyboard is shown, or its height changed (pixels).
         */
        void onKeyboardHeightChanged(int height);

        default void onKeyboardShown() {
        }

        default void onKeyboardHidden() {
        }
    }

    /**
     * Height used before the keyboard was ever seen.
     */
    private static final int DEFAULT_HEIGHT_DP = 260;
    /**
     * A covered bottom part smaller than this is a navigation bar, not a keyboard.
     */
    private static final int MIN_KEYBOARD_DP = 100;

    private final View decorView;
    private final Rect visibleFrame = new Rect();
    private KeyboardListener listener;
    private boolean keyboardShowing;
    /**
     * The last covered height, kept so that a layout pass with an unchanged height notifies
     * nothing.
     */
    private int lastHeight;

    public KeyboardWatcher(View decorView) {
        this.decorView = decorView;
    }

    public void setKeyboardListener(KeyboardListener listener) {
        this.listener = listener;
    }

    public void setListener(KeyboardListener listener) {
        setKeyboardListener(listener);
    }

    public void register() {
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void unregister() {
        decorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    public boolean isKeyboardShowing() {
        return keyboardShowing;
    }

    public boolean isKeyboardVisible() {
        return keyboardShowing;
    }

    /**
     * The last keyboard height seen (pixels), or a default before any.
     */
    public static int getKeyboardHeight() {
        return SpHelper.getInt(KeyboardUtils.KEY_KEYBOARD_HEIGHT, DensityUtils.dpToPx(DEFAULT_HEIGHT_DP));
    }

    public static int getPanelHeight() {
        return getKeyboardHeight();
    }

    @Override
    public void onGlobalLayout() {
        decorView.getWindowVisibleDisplayFrame(visibleFrame);
        // For example, root height 2400 px and visible bottom 1500 px give covered 900. At density
        // 3 the threshold is 300 px, so 900 counts as showing.
        int covered = decorView.getRootView().getHeight() - visibleFrame.bottom;
        boolean showing = covered > DensityUtils.dpToPx(MIN_KEYBOARD_DP);
        if (showing) {
            // True on the first pass after hiding, or when the height differs, for example 900 px
            // then 960 px.
            boolean changed = !keyboardShowing || covered != lastHeight;
            boolean justShown = !keyboardShowing;
            keyboardShowing = true;
            lastHeight = covered;
            if (changed) {
                // The height is saved even when no listener is set.
                KeyboardUtils.saveKeyboardHeight(decorView.getContext(), covered);
                if (listener != null) {
                    listener.onKeyboardHeightChanged(covered);
                    if (justShown) {
                        // On a first show, the height callback comes before onKeyboardShown.
                        listener.onKeyboardShown();
                    }
                }
            }
        } else if (keyboardShowing) {
            // lastHeight is not reset here, and a later show still notifies because
            // keyboardShowing is now false.
            keyboardShowing = false;
            if (listener != null) {
                listener.onKeyboardHidden();
            }
        }
    }
}
