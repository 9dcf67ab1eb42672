/*
 * Background callback extended with a second method that also takes a non-null drawable.
 */
package com.quanevan.cheese.view.tui;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public interface TUIBackgroundView extends TUIBackgroundSetter {
    void applyBackgroundDrawable(@NonNull Drawable background);
}
