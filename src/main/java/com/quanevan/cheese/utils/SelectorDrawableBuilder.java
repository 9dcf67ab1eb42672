/*
 * Collects corner radii, fill colors, strokes and gradients for each state, then builds one
 * GradientDrawable per state and combines them into a StateListDrawable. Array slots follow
 * STATE_SETS: 0 selected, 1 pressed, 2 focused, 3 disabled, and the last slot is normal. When a
 * ripple color is set on Lollipop or later, the pressed shape is not used; the normal shape is
 * wrapped in a RippleDrawable instead.
 */
package com.quanevan.cheese.utils;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;

import androidx.annotation.ColorInt;
import androidx.core.util.Pair;

import java.util.Arrays;

/**
 * 生成不同状态下的 StateListDrawable
 */
public final class SelectorDrawableBuilder {

    /**
     * StateListDrawable uses the first matching entry, so selected wins over pressed, and the
     * empty set last matches any state.
     */
    public static final int[][] STATE_SETS = new int[][]{
            new int[]{android.R.attr.state_selected},
            new int[]{android.R.attr.state_pressed},
            new int[]{android.R.attr.state_focused},
            new int[]{-android.R.attr.state_enabled},
            new int[]{}
    };

    /**
     * Marks an unset color or ripple, so a color value equal to -2 is treated as unset.
     */
    public static final int INVALID = -2;
    /**
     * Eight values per state, an x and y radius for each of the four corners, as
     * GradientDrawable.setCornerRadii expects.
     */
    private float[][] cornerRadii = new float[STATE_SETS.length][8];
    private int[] solidColors = new int[]{INVALID, INVALID, INVALID, INVALID, INVALID};
    /**
     * Each entry is {width, color}; the default width 0 means no stroke.
     */
    private int[][] strokes = new int[STATE_SETS.length][2];
    private Pair<GradientDrawable.Orientation, int[]>[] gradients = new Pair[STATE_SETS.length];
    private int rippleColor = INVALID;

    private SelectorDrawableBuilder() {
    }

    public static SelectorDrawableBuilder create() {
        return new SelectorDrawableBuilder();
    }

    public SelectorDrawableBuilder setAllCornerRadii(float cornerRadius) {
        float[] allRadii = new float[8];
        Arrays.fill(allRadii, cornerRadius);
        // Arrays.fill puts the same array in every slot, so all states share one radii array.
        Arrays.fill(cornerRadii, allRadii);
        return this;
    }

    /**
     * @param radii corner radii, 8 values; other lengths are ignored
     * @return SelectorDrawableBuilder
     */
    public SelectorDrawableBuilder setCornerRadii(float[] radii) {
        // Every state then holds the caller's array itself, so later changes to it show up in
        // shapes built afterwards.
        if (null != radii && radii.length == 8)
            Arrays.fill(cornerRadii, radii);
        return this;
    }

    public SelectorDrawableBuilder setNormalStroke(int width, @ColorInt int color) {
        // The normal state uses the last slot, matching the empty state set.
        strokes[STATE_SETS.length - 1] = new int[]{width, color};
        return this;
    }

    public SelectorDrawableBuilder setNormalSolidColor(@ColorInt int color) {
        solidColors[STATE_SETS.length - 1] = color;
        return this;
    }

    public SelectorDrawableBuilder setNormalGradient(GradientDrawable.Orientation orientation, @ColorInt int[] colors) {
        gradients[STATE_SETS.length - 1] = new Pair<>(orientation, colors);
        return this;
    }

    public SelectorDrawableBuilder setRippleColor(@ColorInt int color) {
        rippleColor = color;
        return this;
    }

    public SelectorDrawableBuilder setPressedStroke(int width, @ColorInt int color) {
        strokes[1] = new int[]{width, color};
        return this;
    }

    public SelectorDrawableBuilder setPressedSolidColor(@ColorInt int color) {
        solidColors[1] = color;
        return this;
    }

    public SelectorDrawableBuilder setPressedGradient(GradientDrawable.Orientation orientation, @ColorInt int[] colors) {
        gradients[1] = new Pair<>(orientation, colors);
        return this;
    }

    public SelectorDrawableBuilder setSelectedStroke(int width, @ColorInt int color) {
        strokes[0] = new int[]{width, color};
        return this;
    }

    public SelectorDrawableBuilder setSelectedSolidColor(@ColorInt int color) {
        solidColors[0] = color;
        return this;
    }

    public SelectorDrawableBuilder setSelectedGradient(GradientDrawable.Orientation orientation, @ColorInt int[] colors) {
        gradients[0] = new Pair<>(orientation, colors);
        return this;
    }

    public SelectorDrawableBuilder setFocusedStroke(int width, @ColorInt int color) {
        strokes[2] = new int[]{width, color};
        return this;
    }

    public SelectorDrawableBuilder setFocusedSolidColor(@ColorInt int color) {
        solidColors[2] = color;
        return this;
    }

    public SelectorDrawableBuilder setFocusedGradient(GradientDrawable.Orientation orientation, @ColorInt int[] colors) {
        gradients[2] = new Pair<>(orientation, colors);
        return this;
    }

    public SelectorDrawableBuilder setDisabledStroke(int width, @ColorInt int color) {
        strokes[3] = new int[]{width, color};
        return this;
    }

    public SelectorDrawableBuilder setDisabledSolidColor(@ColorInt int color) {
        solidColors[3] = color;
        return this;
    }

    public SelectorDrawableBuilder setDisabledGradient(GradientDrawable.Orientation orientation, @ColorInt int[] colors) {
        gradients[3] = new Pair<>(orientation, colors);
        return this;
    }

    public StateListDrawable build() {
        StateListDrawable selector = new StateListDrawable();
        GradientDrawable norDrawable = createStateDrawable(STATE_SETS.length - 1);
        GradientDrawable selDrawable = createStateDrawable(0);
        GradientDrawable preDrawable = createStateDrawable(1);
        GradientDrawable focDrawable = createStateDrawable(2);
        GradientDrawable disDrawable = createStateDrawable(3);
        // On this path the pressed shape is skipped; the ripple wraps the normal shape under the
        // empty state set, so presses show the ripple. A null normal shape gives a ripple without
        // content.
        if (rippleColor != INVALID && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (null != selDrawable)
                selector.addState(STATE_SETS[0], selDrawable);
            if (null != focDrawable)
                selector.addState(STATE_SETS[2], focDrawable);
            if (null != disDrawable)
                selector.addState(STATE_SETS[3], disDrawable);

            selector.addState(STATE_SETS[STATE_SETS.length - 1], new RippleDrawable(ColorStateList.valueOf(rippleColor), norDrawable, null));
        } else {
            // States are added in STATE_SETS order so the priority of the first match is kept.
            if (null != selDrawable)
                selector.addState(STATE_SETS[0], selDrawable);
            if (null != preDrawable)
                selector.addState(STATE_SETS[1], preDrawable);
            if (null != focDrawable)
                selector.addState(STATE_SETS[2], focDrawable);
            if (null != disDrawable)
                selector.addState(STATE_SETS[3], disDrawable);
            if (null != norDrawable)
                selector.addState(STATE_SETS[STATE_SETS.length - 1], norDrawable);
        }
        return selector;
    }

    private GradientDrawable createStateDrawable(int index) {
        // A stroke needs a positive width and a color other than INVALID; the default {0, 0} fails
        // on width.
        boolean strokeValid = strokes[index][0] > 0 && strokes[index][1] != INVALID;
        GradientDrawable drawable;
        // A complete gradient takes precedence, and the solid color of that state is then ignored.
        if (null != gradients[index] && null != gradients[index].first && null != gradients[index].second) {
            drawable = new GradientDrawable(gradients[index].first, gradients[index].second);
            drawable.setCornerRadii(cornerRadii[index]);
            if (strokeValid)
                drawable.setStroke(strokes[index][0], strokes[index][1]);
        } else if (solidColors[index] != INVALID || strokeValid) {
            drawable = new GradientDrawable();
            drawable.setCornerRadii(cornerRadii[index]);

            // A state with only a stroke gets a transparent fill.
            drawable.setColor(solidColors[index] == INVALID ? Color.TRANSPARENT : solidColors[index]);
            if (strokeValid)
                drawable.setStroke(strokes[index][0], strokes[index][1]);
        } else
            drawable = null;
        // Null means nothing was set for this state, and build then adds no entry for it.
        return drawable;
    }
}
