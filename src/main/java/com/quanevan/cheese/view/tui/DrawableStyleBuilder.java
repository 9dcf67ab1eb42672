/*
 * Records which styleable index holds each style attribute and builds a UiHelper from them.
 * StyleParams wraps a UiHelper.StyleParams made from the view and its TypedArray; each named
 * setter hands its index to the matching setter of that wrapped object and returns this for
 * chaining, and build() passes the wrapped object to the private constructor, which forwards it to
 * UiHelper. Several names differ from the setters they call: gravity becomes Align, a plain
 * drawable or colour becomes its Normal form, and a single corner radius takes a Corner prefix.
 */
package com.quanevan.cheese.view.tui;

import android.content.res.TypedArray;

import androidx.annotation.StyleableRes;

/**
 * The style helper of {@link TUITextView} and {@link TUIView}: a {@link UiHelper} whose style
 * params take the attribute names of those views' styleables.
 */
public class DrawableStyleBuilder<T extends TUIBackgroundSetter> extends UiHelper<T> {

    /**
     * Private, so build() is the only way to make one; the class adds no members of its own beyond
     * what UiHelper gives it.
     */
    private DrawableStyleBuilder(UiHelper.StyleParams<T> params) {
        super(params);
    }

    /**
     * Each setter is one call on the wrapped params plus return this, so the methods can be
     * chained in any order and end with build().
     */
    public static final class StyleParams<T extends TUIBackgroundSetter> {

        /**
         * Made once in the constructor and never replaced; build() hands over this same object,
         * not a copy, so two build() calls give two helpers over one shared params object.
         */
        private final UiHelper.StyleParams<T> params;

        /**
         * The view and TypedArray go straight to UiHelper.StyleParams; nothing is checked or read
         * here.
         */
        public StyleParams(T view, TypedArray typedArray) {
            params = new UiHelper.StyleParams<>(view, typedArray);
        }

        /**
         * Bottom-left corner radius, stored through setCornerBottomLeftAttr, the Corner-prefixed
         * naming used for all four single corners.
         */
        public StyleParams<T> bottomLeftRadius(@StyleableRes int index) {
            params.setCornerBottomLeftAttr(index);
            return this;
        }

        /**
         * Bottom-right radius, stored with the same Corner-prefixed naming.
         */
        public StyleParams<T> bottomRightRadius(@StyleableRes int index) {
            params.setCornerBottomRightAttr(index);
            return this;
        }

        /**
         * One radius index for the whole shape, next to the four per-corner ones; how the two
         * combine is left to UiHelper.
         */
        public StyleParams<T> cornerRadius(@StyleableRes int index) {
            params.setCornerRadiusAttr(index);
            return this;
        }

        /**
         * Bottom compound drawable, passed as the Normal drawable; this builder has no per-state
         * drawable setter.
         */
        public StyleParams<T> drawableBottom(@StyleableRes int index) {
            params.setBottomNormalDrawableAttr(index);
            return this;
        }

        /**
         * Gravity here is stored as the bottom Align attribute.
         */
        public StyleParams<T> drawableBottomGravity(@StyleableRes int index) {
            params.setBottomAlignAttr(index);
            return this;
        }

        /**
         * Height and width of the bottom drawable each get their own index; only these unsuffixed
         * sizes reach UiHelper.
         */
        public StyleParams<T> drawableBottomHeight(@StyleableRes int index) {
            params.setBottomDrawableHeightAttr(index);
            return this;
        }

        public StyleParams<T> drawableBottomWidth(@StyleableRes int index) {
            params.setBottomDrawableWidthAttr(index);
            return this;
        }

        /**
         * Left drawable, with the same four-part pattern as the bottom one: drawable, gravity,
         * height and width.
         */
        public StyleParams<T> drawableLeft(@StyleableRes int index) {
            params.setLeftNormalDrawableAttr(index);
            return this;
        }

        public StyleParams<T> drawableLeftGravity(@StyleableRes int index) {
            params.setLeftAlignAttr(index);
            return this;
        }

        public StyleParams<T> drawableLeftHeight(@StyleableRes int index) {
            params.setLeftDrawableHeightAttr(index);
            return this;
        }

        public StyleParams<T> drawableLeftWidth(@StyleableRes int index) {
            params.setLeftDrawableWidthAttr(index);
            return this;
        }

        /**
         * Right drawable; it and its gravity, height and width map the same way, to the
         * Right-named setters.
         */
        public StyleParams<T> drawableRight(@StyleableRes int index) {
            params.setRightNormalDrawableAttr(index);
            return this;
        }

        public StyleParams<T> drawableRightGravity(@StyleableRes int index) {
            params.setRightAlignAttr(index);
            return this;
        }

        public StyleParams<T> drawableRightHeight(@StyleableRes int index) {
            params.setRightDrawableHeightAttr(index);
            return this;
        }

        public StyleParams<T> drawableRightWidth(@StyleableRes int index) {
            params.setRightDrawableWidthAttr(index);
            return this;
        }

        /**
         * Top drawable; with left, right and bottom this covers all four sides of the view.
         */
        public StyleParams<T> drawableTop(@StyleableRes int index) {
            params.setTopNormalDrawableAttr(index);
            return this;
        }

        public StyleParams<T> drawableTopGravity(@StyleableRes int index) {
            params.setTopAlignAttr(index);
            return this;
        }

        public StyleParams<T> drawableTopHeight(@StyleableRes int index) {
            params.setTopDrawableHeightAttr(index);
            return this;
        }

        public StyleParams<T> drawableTopWidth(@StyleableRes int index) {
            params.setTopDrawableWidthAttr(index);
            return this;
        }

        /**
         * Solid fill colour for the normal state; the Disabled, Pressed and Selected variants
         * below each fill one more state slot, and Checked has only a no-op.
         */
        public StyleParams<T> solidColor(@StyleableRes int index) {
            params.setNormalSolidColorAttr(index);
            return this;
        }

        public StyleParams<T> solidColorDisabled(@StyleableRes int index) {
            params.setDisabledSolidColorAttr(index);
            return this;
        }

        /**
         * Pressed fill colour; each state's index is recorded on its own, so any of them may be
         * left unset.
         */
        public StyleParams<T> solidColorPressed(@StyleableRes int index) {
            params.setPressedSolidColorAttr(index);
            return this;
        }

        /**
         * Selected fill colour; this builder has no setter for a focused or activated state.
         */
        public StyleParams<T> solidColorSelected(@StyleableRes int index) {
            params.setSelectedSolidColorAttr(index);
            return this;
        }

        /**
         * Stroke colour, again one index per state: normal, disabled, pressed and selected.
         */
        public StyleParams<T> strokeColor(@StyleableRes int index) {
            params.setNormalStrokeColorAttr(index);
            return this;
        }

        public StyleParams<T> strokeColorDisabled(@StyleableRes int index) {
            params.setDisabledStrokeColorAttr(index);
            return this;
        }

        public StyleParams<T> strokeColorPressed(@StyleableRes int index) {
            params.setPressedStrokeColorAttr(index);
            return this;
        }

        /**
         * Selected stroke colour; like every setter, calling it again just passes the new index to
         * the wrapped setter.
         */
        public StyleParams<T> strokeColorSelected(@StyleableRes int index) {
            params.setSelectedStrokeColorAttr(index);
            return this;
        }

        /**
         * Stroke width takes the same four states as the stroke colour.
         */
        public StyleParams<T> strokeWidth(@StyleableRes int index) {
            params.setNormalStrokeWidthAttr(index);
            return this;
        }

        public StyleParams<T> strokeWidthDisabled(@StyleableRes int index) {
            params.setDisabledStrokeWidthAttr(index);
            return this;
        }

        public StyleParams<T> strokeWidthPressed(@StyleableRes int index) {
            params.setPressedStrokeWidthAttr(index);
            return this;
        }

        public StyleParams<T> strokeWidthSelected(@StyleableRes int index) {
            params.setSelectedStrokeWidthAttr(index);
            return this;
        }

        /**
         * Text colour, with the same normal, disabled, pressed and selected split.
         */
        public StyleParams<T> textColor(@StyleableRes int index) {
            params.setNormalTextColorAttr(index);
            return this;
        }

        public StyleParams<T> textColorDisabled(@StyleableRes int index) {
            params.setDisabledTextColorAttr(index);
            return this;
        }

        public StyleParams<T> textColorPressed(@StyleableRes int index) {
            params.setPressedTextColorAttr(index);
            return this;
        }

        /**
         * Selected text colour; textColorChecked further down is accepted but dropped.
         */
        public StyleParams<T> textColorSelected(@StyleableRes int index) {
            params.setSelectedTextColorAttr(index);
            return this;
        }

        /**
         * Top-left and top-right radii complete the four corners begun with the bottom pair above.
         */
        public StyleParams<T> topLeftRadius(@StyleableRes int index) {
            params.setCornerTopLeftAttr(index);
            return this;
        }

        public StyleParams<T> topRightRadius(@StyleableRes int index) {
            params.setCornerTopRightAttr(index);
            return this;
        }

        /*
         * UiHelper draws one corner radius and one compound drawable size for every state, knows no
         * checked state, no shape other than a rectangle and no drawable padding: these attributes
         * are read by nothing.
         */
        public StyleParams<T> bottomLeftRadiusChecked(@StyleableRes int index) { return this; }
        /**
         * Like every no-op below, it ignores the index and returns this, so a call chain written
         * for the full attribute list compiles and runs with no effect.
         */
        public StyleParams<T> bottomLeftRadiusDisabled(@StyleableRes int index) { return this; }
        public StyleParams<T> bottomLeftRadiusPressed(@StyleableRes int index) { return this; }
        public StyleParams<T> bottomLeftRadiusSelected(@StyleableRes int index) { return this; }
        public StyleParams<T> bottomRightRadiusChecked(@StyleableRes int index) { return this; }
        public StyleParams<T> bottomRightRadiusDisabled(@StyleableRes int index) { return this; }
        public StyleParams<T> bottomRightRadiusPressed(@StyleableRes int index) { return this; }
        public StyleParams<T> bottomRightRadiusSelected(@StyleableRes int index) { return this; }
        /**
         * A per-state overall radius is dropped; only cornerRadius itself is recorded.
         */
        public StyleParams<T> cornerRadiusChecked(@StyleableRes int index) { return this; }
        public StyleParams<T> cornerRadiusDisabled(@StyleableRes int index) { return this; }
        public StyleParams<T> cornerRadiusPressed(@StyleableRes int index) { return this; }
        public StyleParams<T> cornerRadiusSelected(@StyleableRes int index) { return this; }
        public StyleParams<T> drawableBottomHeightChecked(@StyleableRes int index) { return this; }
        public StyleParams<T> drawableBottomHeightDisabled(@StyleableRes int index) { return this; }
        public StyleParams<T> drawableBottomHeightPressed(@StyleableRes int index) { return this; }
        public StyleParams<T> drawableBottomHeightSelected(@StyleableRes int index) { return this; }
        /**
         * Drawable padding per side is dropped as well, so this builder sets no gap between a
         * drawable and the text from this attribute.
         */
        public StyleParams<T> drawableBottomPadding(@StyleableRes int index) { return this; }
        public StyleParams<T> drawableBottomWidthChecked(@StyleableRes int index) { return this; }
        public StyleParams<T> drawableBottomWidthDisabled(@StyleableRes int index) { return this; }
        public StyleParams<T> drawableBottomWidthPressed(@StyleableRes int index) { return this; }
        public StyleParams<T> drawableBottomWidthSelected(@StyleableRes int index) { return this; }
        public StyleParams<T> drawableLeftHeightChecked(@StyleableRes int index) { return this; }
        public StyleParams<T> drawableLeftHeightDisabled(@StyleableRes int index) { return this; }
        public StyleParams<T> drawableLeftHeightPressed(@StyleableRes int index) { return this; }
        public StyleParams<T> drawableLeftHeightSelected(@StyleableRes int index) { return this; }
        public StyleParams<T> drawableLeftPadding(@StyleableRes int index) { return this; }
        public StyleParams<T> drawableLeftWidthChecked(@StyleableRes int index) { return this; }
        public StyleParams<T> drawableLeftWidthDisabled(@StyleableRes int index) { return this; }
        public StyleParams<T> drawableLeftWidthPressed(@StyleableRes int index) { return this; }
        public StyleParams<T> drawableLeftWidthSelected(@StyleableRes int index) { return this; }
        public StyleParams<T> drawableRightHeightChecked(@StyleableRes int index) { return this; }
        public StyleParams<T> drawableRightHeightDisabled(@StyleableRes int index) { return this; }
        public StyleParams<T> drawableRightHeightPressed(@StyleableRes int index) { return this; }
        public StyleParams<T> drawableRightHeightSelected(@StyleableRes int index) { return this; }
        public StyleParams<T> drawableRightPadding(@StyleableRes int index) { return this; }
        public StyleParams<T> drawableRightWidthChecked(@StyleableRes int index) { return this; }
        public StyleParams<T> drawableRightWidthDisabled(@StyleableRes int index) { return this; }
        public StyleParams<T> drawableRightWidthPressed(@StyleableRes int index) { return this; }
        public StyleParams<T> drawableRightWidthSelected(@StyleableRes int index) { return this; }
        public StyleParams<T> drawableTopHeightChecked(@StyleableRes int index) { return this; }
        public StyleParams<T> drawableTopHeightDisabled(@StyleableRes int index) { return this; }
        public StyleParams<T> drawableTopHeightPressed(@StyleableRes int index) { return this; }
        public StyleParams<T> drawableTopHeightSelected(@StyleableRes int index) { return this; }
        public StyleParams<T> drawableTopPadding(@StyleableRes int index) { return this; }
        public StyleParams<T> drawableTopWidthChecked(@StyleableRes int index) { return this; }
        public StyleParams<T> drawableTopWidthDisabled(@StyleableRes int index) { return this; }
        public StyleParams<T> drawableTopWidthPressed(@StyleableRes int index) { return this; }
        public StyleParams<T> drawableTopWidthSelected(@StyleableRes int index) { return this; }
        /**
         * The shape index is dropped too; whatever value the view's style gives for it changes
         * nothing here.
         */
        public StyleParams<T> shape(@StyleableRes int index) { return this; }
        /**
         * Checked colours and widths, for fill, stroke and text alike, are all dropped here.
         */
        public StyleParams<T> solidColorChecked(@StyleableRes int index) { return this; }
        public StyleParams<T> strokeColorChecked(@StyleableRes int index) { return this; }
        public StyleParams<T> strokeWidthChecked(@StyleableRes int index) { return this; }
        public StyleParams<T> textColorChecked(@StyleableRes int index) { return this; }
        public StyleParams<T> topLeftRadiusChecked(@StyleableRes int index) { return this; }
        public StyleParams<T> topLeftRadiusDisabled(@StyleableRes int index) { return this; }
        public StyleParams<T> topLeftRadiusPressed(@StyleableRes int index) { return this; }
        public StyleParams<T> topLeftRadiusSelected(@StyleableRes int index) { return this; }
        public StyleParams<T> topRightRadiusChecked(@StyleableRes int index) { return this; }
        public StyleParams<T> topRightRadiusDisabled(@StyleableRes int index) { return this; }
        public StyleParams<T> topRightRadiusPressed(@StyleableRes int index) { return this; }
        public StyleParams<T> topRightRadiusSelected(@StyleableRes int index) { return this; }

        /**
         * Can be called more than once; each call makes a new DrawableStyleBuilder over the same
         * wrapped params.
         */
        public DrawableStyleBuilder<T> build() {
            return new DrawableStyleBuilder<>(params);
        }
    }
}
