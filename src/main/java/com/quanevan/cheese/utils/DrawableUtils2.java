/*
 * Static helpers that build and inspect Drawables. The tint helpers mutate the input drawable,
 * wrap it with DrawableCompat, tint it and set its bounds to its intrinsic size. The state helpers
 * build StateListDrawables, either sharing one drawable tinted per state or using separate
 * resources per state.
 */
package com.quanevan.cheese.utils;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.StateListDrawable;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;

public final class DrawableUtils2 {

    private DrawableUtils2() {
        throw new IllegalStateException();
    }

    /**
     * tintDrawable 给drawable tint 颜色
     */
    public static Drawable tintDrawable(@NonNull Drawable drawable, @ColorInt int color) {
        // mutate() is called before wrapping so that the tint does not spread to other drawables
        // loaded from the same resource, which share constant state.
        Drawable wrappedDrawable = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrappedDrawable, color);
        // The bounds are set to the intrinsic size so the result can be drawn directly, for
        // example as a compound drawable. A drawable with no intrinsic size reports -1 here.
        wrappedDrawable.setBounds(0, 0, wrappedDrawable.getIntrinsicWidth(), wrappedDrawable.getIntrinsicHeight());
        return wrappedDrawable;
    }

    public static Drawable tintDrawableWithMode(@NonNull Drawable drawable, @ColorInt int color, @NonNull PorterDuff.Mode mode) {
        Drawable wrappedDrawable = DrawableCompat.wrap(drawable.mutate());
        // The mode is set before the colour. For example, SRC_IN keeps the drawable's alpha and
        // replaces all of its colour with the tint.
        DrawableCompat.setTintMode(wrappedDrawable, mode);
        DrawableCompat.setTint(wrappedDrawable, color);
        wrappedDrawable.setBounds(0, 0, wrappedDrawable.getIntrinsicWidth(), wrappedDrawable.getIntrinsicHeight());
        return wrappedDrawable;
    }

    /**
     * @param drawable any of Drawable
     * @param states   color states
     * @param colors   color state's colors
     * @return wrapped drawable
     */
    public static Drawable createColorStateDrawable(@NonNull Drawable drawable, @NonNull int[][] states, @NonNull int[] colors) {
        // The states and colours are paired by index, so an arrays of unequal length is rejected
        // before any drawable is built.
        if (states.length != colors.length) {
            throw new IllegalArgumentException("states length error");
        }
    final StateListDrawable stateListDrawable = new StateListDrawable();
        final ColorStateList stateList = new ColorStateList(states, colors);
        // The same drawable is registered for every state. The visible difference between states
        // comes only from the tint list applied to the wrapper.
        for (int[] state : states) {
            stateListDrawable.addState(state, drawable);
        }

        final Drawable wrappedDrawable = DrawableCompat.wrap(stateListDrawable);
        // The ColorStateList chooses a colour from the view's current state, using the first entry
        // in states that matches, together with its paired colour.
        DrawableCompat.setTintList(wrappedDrawable, stateList);
        wrappedDrawable.setBounds(0, 0, wrappedDrawable.getIntrinsicWidth(), wrappedDrawable.getIntrinsicHeight());
        return wrappedDrawable;
    }

    /**
     * 创建触摸反馈背景图片
     * 不给Bitmap 默认使用normal 图片替代
     *
     * @return StateListDrawable 对象
     */
    public static Drawable createSelectorDrawable(@DrawableRes int normalDrawable,
                                                  @DrawableRes int pressDrawable,
                                                  @DrawableRes int selectDrawable) {
        StateListDrawable selectorDrawable = new StateListDrawable();
        // A normal resource is required, because it is the fallback entry. Returning null here
        // skips building any states.
        if (normalDrawable == 0) {
            return null;
        }
        // The order in which states are added matters. StateListDrawable uses the first entry that
        // matches, so a view that is both selected and pressed shows the select drawable.
        if (selectDrawable != 0) {
            selectorDrawable.addState(new int[]{android.R.attr.state_selected}, androidx.appcompat.content.res.AppCompatResources.getDrawable(ApplicationHolder.getApplication(), selectDrawable).mutate());
        }
        if (pressDrawable != 0) {
            selectorDrawable.addState(new int[]{android.R.attr.state_pressed}, androidx.appcompat.content.res.AppCompatResources.getDrawable(ApplicationHolder.getApplication(), pressDrawable).mutate());
        }
        // The empty state set matches every state, so it must be added last. Otherwise it would
        // hide the selected and pressed entries.
        selectorDrawable.addState(new int[]{}, androidx.appcompat.content.res.AppCompatResources.getDrawable(ApplicationHolder.getApplication(), normalDrawable).mutate());
        return selectorDrawable;
    }

    public static boolean isStateDrawableEmpty(@Nullable StateListDrawable stateListDrawable){
        if (stateListDrawable == null){
            return true;
        }
       // The constant state of a StateListDrawable is a DrawableContainerState, and its child
       // count is the number of states that were added.
       DrawableContainer.DrawableContainerState containerState = (DrawableContainer.DrawableContainerState) stateListDrawable.getConstantState();

        return containerState == null || containerState.getChildCount() < 1;

    }
}
