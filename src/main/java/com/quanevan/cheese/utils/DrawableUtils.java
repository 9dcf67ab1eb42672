/*
 * Resolves a drawable from a styled attribute, tints drawables through DrawableCompat, and
 * combines one drawable with a per-state tint list. All methods are static, and the class cannot
 * be instantiated.
 */
package com.quanevan.cheese.utils;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleableRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;

public final class DrawableUtils {
    /**
     * Throws even when the private constructor is reached by reflection.
     */
    private DrawableUtils() {throw new IllegalStateException();}

    @Nullable
    public static Drawable getDrawableFromAttr(@NonNull TypedArray typedArray, @StyleableRes int index) {
        // -1 is the fallback when the attribute holds no resource id, and that case is returned as
        // null.
        int resId = typedArray.getResourceId(index, -1);
        if(resId == -1) {
            return null;
        } else {
            // Loads the drawable with the application obtained from ApplicationHolder as the
            // context.
            return AppCompatResources.getDrawable(ApplicationHolder.getApplication(), resId);
        }
    }

    public static Drawable tintDrawable(@Nullable final Drawable drawable, @ColorInt int tintColor) {
        if(drawable == null) {
            return null;
        }

        // mutate() gives this drawable its own state, so tinting it does not recolor other
        // drawables loaded from the same resource. The returned wrapper, not the argument, carries
        // the tint and is the one callers should use.
        Drawable wrappedDrawable = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrappedDrawable, tintColor);
        return wrappedDrawable;
    }

    public static Drawable tintDrawableWithMode(@Nullable final Drawable drawable, @ColorInt int tintColor, @NonNull PorterDuff.Mode tintMode){
        if(drawable == null) {
            return null;
        }

        Drawable wrappedDrawable = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTintMode(wrappedDrawable, tintMode);
        DrawableCompat.setTint(wrappedDrawable, tintColor);
        return wrappedDrawable;
    }

    /**
     * Registers the same drawable for every state and tints the whole StateListDrawable with a
     * ColorStateList built from the same arrays, so states[i] pairs with colors[i]. Mismatched
     * lengths throw, and unlike the two tint helpers, this one does not mutate the drawable first.
     */
    public static Drawable createStateListDrawable(@Nullable final Drawable drawable, @NonNull int[][] states, @NonNull int[] colors) {
        if(drawable == null) {
            return null;
        }

        if(states.length != colors.length) {
            throw new IllegalArgumentException("states length error");
        }

        StateListDrawable stateListDrawable = new StateListDrawable();
        ColorStateList colorStateList = new ColorStateList(states, colors);

        for(int[] state : states) {
            stateListDrawable.addState(state, drawable);
        }
        Drawable wrapperDrawable = DrawableCompat.wrap(stateListDrawable);
        DrawableCompat.setTintList(wrapperDrawable, colorStateList);
        return wrapperDrawable;
    }
}
