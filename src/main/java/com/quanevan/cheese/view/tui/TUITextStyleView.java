/*
 * Background callback extended with text-colour and compound-drawable callbacks, which TUITextView
 * implements by passing them to its TextView setters.
 */
package com.quanevan.cheese.view.tui;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public interface TUITextStyleView extends TUIBackgroundSetter {
    void applyTextColor(@NonNull ColorStateList colors);

    void applyCompoundDrawables(@NonNull Drawable[] drawables);
}
