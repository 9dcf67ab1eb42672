/*
 * Adapter that exposes KeyboardWatcher through the OnSoftKeyboardListener interface and extra
 * method names. addListener wraps the listener in a KeyboardListener that forwards height changes
 * as "show" and hiding as "dismiss".
 */
package com.quanevan.cheese.utils;

import android.view.View;

/**
 * KeyboardWatcher for the input dialogs that listen through OnSoftKeyboardListener: the keyboard shown
 * (with its height, again when the height changes) and dismissed.
 */
public class SoftKeyBoardObservable extends KeyboardWatcher {

    public interface OnSoftKeyboardListener {
        void onSoftKeyboardShow(int softKeyboardHeight);

        void onSoftKeyboardDismiss();
    }

    public SoftKeyBoardObservable(View decorView) {
        super(decorView);
    }

    public void addListener(final OnSoftKeyboardListener listener) {
        // Despite the name, each call passes one new wrapper to setKeyboardListener.
        setKeyboardListener(new KeyboardListener() {
            @Override
            public void onKeyboardHeightChanged(int height) {
                // Every height change, including the first show, reaches onSoftKeyboardShow.
                listener.onSoftKeyboardShow(height);
            }

            @Override
            public void onKeyboardHidden() {
                listener.onSoftKeyboardDismiss();
            }
        });
    }

    /**
     * Same as addListener.
     */
    public void setOnSoftKeyboardListener(OnSoftKeyboardListener listener) {
        addListener(listener);
    }

    public boolean isKeyboardShown() {
        return isKeyboardShowing();
    }

    public boolean isSoftKeyboardShowing() {
        return isKeyboardShowing();
    }

    /**
     * Static, so it reads KeyboardWatcher's shared height rather than this instance's.
     */
    public static int getSoftKeyboardHeight() {
        return getKeyboardHeight();
    }
}
