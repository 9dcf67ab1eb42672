/*
 * Single callback that receives a non-null background drawable to apply.
 */
package com.quanevan.cheese.view.tui;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public interface TUIBackgroundSetter {
    void applyBackground(@NonNull Drawable background);
}
