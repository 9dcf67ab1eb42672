/*
 * Turns styleable attributes and values set in code into per-state visuals for a TUI view: a
 * state-list background, a text ColorStateList, four compound drawables and an image drawable.
 * StyleParams is filled first, from a TypedArray through the ...Attr methods or their
 * styleable-named aliases. build() then wraps that same object in a UiHelper, whose setters only
 * write into it. Nothing reaches the view until an apply method, or apply(), which runs four of
 * them, reads the stored values. Colours use -2 and sizes use 0 to mean unset, and the apply steps
 * test those markers to leave states out or fall back. adjustCompoundDrawableBounds stands apart:
 * it reads the text view's measured size and its current compound drawables, so it only has an
 * effect after measurement and after the drawables are on the view.
 */
package com.quanevan.cheese.view.tui;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Px;
import androidx.annotation.StyleableRes;

import com.quanevan.cheese.utils.DrawableUtils;
import com.quanevan.cheese.utils.DrawableUtils2;
import com.quanevan.cheese.utils.SelectorDrawableBuilder;
import com.quanevan.cheese.utils.TimeFormatUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据 TypedArray 中的样式属性,为 TUI 控件设置状态背景、文字颜色、文字四周的 drawable 以及图片 drawable
 */
public class UiHelper<TUI extends TUIBackgroundSetter> {

    /**
     * view/面板属性
     */
    private StyleParams<TUI> params;

    /**
     * Mutable holder for every style value, with one field per state (normal, pressed, selected,
     * focused, disabled) and per drawable side. The UiHelper made by build() keeps this same
     * instance, so values read here are what its setters overwrite and its apply methods read. The
     * ...Attr methods read typedArray when they are called, so they must all run before the caller
     * recycles it; build() and the apply methods never touch typedArray.
     */
    public static final class StyleParams<T extends TUIBackgroundSetter> {
        //视图对象
        private T view = null;
        //外观风格样式
        private TypedArray typedArray;

        // 颜色值为 -2 表示未设置

        // 背景
        private int normalSolidColor = -2;
        /**
         * Each solid colour starts at the -2 unset marker; applyStateBackground passes it to
         * SelectorDrawableBuilder unchanged, so how an unset state is drawn is decided there, not
         * here.
         */
        private int pressedSolidColor = -2;
        private int selectedSolidColor = -2;
        private int focusedSolidColor = -2;
        private int disabledSolidColor = -2;
        /**
         * Stroke widths are whole pixels, with 0 as the unset value; applyStateBackground pairs
         * each one with the stroke colour of the same state, e.g. pressedStrokeWidth goes with
         * pressedStrokeColor in setPressedStroke.
         */
        private int normalStrokeWidth = 0;
        private int pressedStrokeWidth = 0;
        private int selectedStrokeWidth = 0;
        private int focusedStrokeWidth = 0;
        private int disabledStrokeWidth = 0;
        private int normalStrokeColor = -2;
        private int pressedStrokeColor = -2;
        private int selectedStrokeColor = -2;
        private int focusedStrokeColor = -2;
        private int disabledStrokeColor = -2;
        /**
         * A cornerRadius above 0 overrides all four per-corner fields below; only while it is 0 or
         * less do cornerTopLeft, cornerTopRight, cornerBottomRight and cornerBottomLeft shape the
         * background.
         */
        private int cornerRadius = 0;
        private int cornerTopLeft = 0;
        private int cornerTopRight = 0;
        private int cornerBottomRight = 0;
        private int cornerBottomLeft = 0;
        /**
         * Passed to the builder's setRippleColor as is, -2 included; nothing else in UiHelper
         * reads it.
         */
        private int rippleColor = -2;
        /**
         * The start, centre and end colours of one state become one gradient through
         * buildColorStates: all three at -2 gives no gradient (null), a -2 centre gives a two-stop
         * gradient, and a -2 start or end becomes colour 0.
         */
        private int normalGradientStart = -2;
        private int pressedGradientStart = -2;
        private int selectedGradientStart = -2;
        private int focusedGradientStart = -2;
        private int disabledGradientStart = -2;
        private int normalGradientCenter = -2;
        private int pressedGradientCenter = -2;
        private int selectedGradientCenter = -2;
        private int focusedGradientCenter = -2;
        private int disabledGradientCenter = -2;
        private int normalGradientEnd = -2;
        private int pressedGradientEnd = -2;
        private int selectedGradientEnd = -2;
        private int focusedGradientEnd = -2;
        private int disabledGradientEnd = -2;
        /**
         * TOP_BOTTOM is also what orientationFromIndex returns for index 0, the default an
         * ...OrientationAttr call uses when the attribute is absent, so reading a style without an
         * orientation gives the same value as never reading it.
         */
        private GradientDrawable.Orientation normalOrientation = GradientDrawable.Orientation.TOP_BOTTOM;
        private GradientDrawable.Orientation pressedOrientation = GradientDrawable.Orientation.TOP_BOTTOM;
        private GradientDrawable.Orientation selectedOrientation = GradientDrawable.Orientation.TOP_BOTTOM;
        private GradientDrawable.Orientation focusedOrientation = GradientDrawable.Orientation.TOP_BOTTOM;
        private GradientDrawable.Orientation disabledOrientation = GradientDrawable.Orientation.TOP_BOTTOM;

        // 字体颜色
        private int normalTextColor = -2;
        /**
         * Only the states whose colour is not -2 enter the text ColorStateList, and none of them
         * enters at all unless normalTextColor is set, because applyTextColors returns early
         * without it.
         */
        private int focusedTextColor = -2;
        private int pressedTextColor = -2;
        private int selectedTextColor = -2;
        private int disabledTextColor = -2;


        // 备用属性,暂没有使用
        private int spareInt1 = -2;
        private int spareInt2 = -2;
        private int spareInt3 = -2;
        private int spareInt4 = -2;
        private int spareInt5 = -2;

        //--------------------------------tui组建所需要的属性
        //-----文字组建的图标位置 (对齐方式: 0 靠上/靠左, 1 居中, 2 靠下/靠右)

        /*--------- 左边 ----------*/
        // 左边图标
        private int leftDrawableWidth = 0;
        /**
         * Width and height of 0 make buildStateDrawable use the normal drawable's intrinsic size;
         * a positive value becomes the bounds of every state's drawable on this side, not just the
         * normal one.
         */
        private int leftDrawableHeight = 0;
        /**
         * Read by adjustCompoundDrawableBounds: 0 moves the left drawable to the top of the
         * content area, 2 to the bottom, and 1 or any other number keeps the centred offset.
         */
        private int leftAlign = 1;
        /**
         * The normal drawable is the one that must be present: when it is null, buildStateDrawable
         * returns null for this side and drops the focused, pressed, selected and disabled
         * drawables too.
         */
        private Drawable leftNormalDrawable = null;
        /**
         * A colour other than -2 tints the drawable of the same state through
         * DrawableUtils2.tintDrawable before it goes into the state list; at -2 the drawable is
         * used untinted.
         */
        private int leftNormalColor = -2;
        private Drawable leftFocusedDrawable = null;
        private int leftFocusedColor = -2;
        private Drawable leftPressedDrawable = null;
        private int leftPressedColor = -2;
        private Drawable leftSelectedDrawable = null;
        private int leftSelectedColor = -2;
        private Drawable leftDisabledDrawable = null;
        private int leftDisabledColor = -2;

        /*--------- 上边 ----------*/
        // 上边图标
        private int topDrawableWidth = 0;
        /**
         * Same sizing rule as the left side: 0 means the top normal drawable's intrinsic size.
         */
        private int topDrawableHeight = 0;
        /**
         * For the top drawable, adjustCompoundDrawableBounds reads 0 as left, 2 as right, and 1 or
         * any other number as centred.
         */
        private int topAlign = 1;
        private Drawable topNormalDrawable = null;
        private int topNormalColor = -2;
        private Drawable topFocusedDrawable = null;
        private int topFocusedColor = -2;
        private Drawable topPressedDrawable = null;
        private int topPressedColor = -2;
        private Drawable topSelectedDrawable = null;
        private int topSelectedColor = -2;
        private Drawable topDisabledDrawable = null;
        private int topDisabledColor = -2;

        /*--------- 右边 ----------*/
        // 右边图标
        private int rightDrawableWidth = 0;
        /**
         * Right side follows the left side's rules, including vertical alignment through
         * rightAlign.
         */
        private int rightDrawableHeight = 0;
        /**
         * rightAlign uses the same codes as leftAlign: 0 top, 2 bottom, anything else centred.
         */
        private int rightAlign = 1;
        private Drawable rightNormalDrawable = null;
        private int rightNormalColor = -2;
        private Drawable rightFocusedDrawable = null;
        private int rightFocusedColor = -2;
        private Drawable rightPressedDrawable = null;
        private int rightPressedColor = -2;
        private Drawable rightSelectedDrawable = null;
        private int rightSelectedColor = -2;
        private Drawable rightDisabledDrawable = null;
        private int rightDisabledColor = -2;

        /*--------- 下边 ----------*/
        // 下边图标
        private int bottomDrawableWidth = 0;
        /**
         * Bottom side follows the top side's rules, including horizontal alignment through
         * bottomAlign.
         */
        private int bottomDrawableHeight = 0;
        /**
         * bottomAlign uses the same codes as topAlign: 0 left, 2 right, anything else centred.
         */
        private int bottomAlign = 1;
        private Drawable bottomNormalDrawable = null;
        private int bottomNormalColor = -2;
        private Drawable bottomFocusedDrawable = null;
        private int bottomFocusedColor = -2;
        private Drawable bottomPressedDrawable = null;
        private int bottomPressedColor = -2;
        private Drawable bottomSelectedDrawable = null;
        private int bottomSelectedColor = -2;
        private Drawable bottomDisabledDrawable = null;
        private int bottomDisabledColor = -2;

        // 图片
        private Drawable imageNormalDrawable = null;
        /**
         * Same per-state and tint rules as the side drawables, but applyImageDrawable always
         * passes sizes of -1, so the image always takes its normal drawable's intrinsic size.
         */
        private int imageNormalColor = -2;
        private Drawable imageFocusedDrawable = null;
        private int imageFocusedColor = -2;
        private Drawable imagePressedDrawable = null;
        private int imagePressedColor = -2;
        private Drawable imageSelectedDrawable = null;
        private int imageSelectedColor = -2;
        private Drawable imageDisabledDrawable = null;
        private int imageDisabledColor = -2;

        /**
         * Keeps the view and TypedArray references without reading anything, so every field holds
         * its initial value until a setter runs.
         */
        public StyleParams(T view, TypedArray typedArray) {
            this.view = view;
            this.typedArray = typedArray;
        }
        public StyleParams<T> setNormalSolidColorAttr(@StyleableRes int stateColor) {
            // TypedArray.getColor returns the -2 default when the attribute is absent, so calling
            // this with an index the style doesn't define resets normalSolidColor to unset, even
            // if an earlier call had set it.
            this.normalSolidColor = typedArray.getColor(stateColor, -2);
            return this;
        }

        public StyleParams<T> setPressedSolidColorAttr(@StyleableRes int stateColor) {
            // Same reset-on-absent rule: an undefined attribute puts pressedSolidColor back to -2.
            this.pressedSolidColor = typedArray.getColor(stateColor, -2);
            return this;
        }

        public StyleParams<T> setSelectedSolidColorAttr(@StyleableRes int stateColor) {
            // The selected colour reaches the builder's setSelectedSolidColor; whether a view
            // shows it depends on the view's selected state.
            this.selectedSolidColor = typedArray.getColor(stateColor, -2);
            return this;
        }

        public StyleParams<T> setFocusedSolidColorAttr(@StyleableRes int stateColor) {
            // No styleable-named alias further down reads a focused colour, so this long-form
            // method is the only way a focused solid colour comes from the TypedArray.
            this.focusedSolidColor = typedArray.getColor(stateColor, -2);
            return this;
        }

        public StyleParams<T> setDisabledSolidColorAttr(@StyleableRes int stateColor) {
            // The disabled colour is read the same way; an absent attribute gives -2.
            this.disabledSolidColor = typedArray.getColor(stateColor, -2);
            return this;
        }

        public StyleParams<T> setNormalStrokeWidthAttr(@StyleableRes int normalStrokeWidth) {
            // getDimensionPixelOffset converts to pixels and truncates, e.g. 1.5dp at density 2.0
            // gives 3 px and 0.75dp at density 1.0 gives 0; 0 is also the default for an absent
            // attribute.
            this.normalStrokeWidth =
                    typedArray.getDimensionPixelOffset(normalStrokeWidth, 0);
            return this;
        }

        public StyleParams<T> setPressedStrokeWidthAttr(@StyleableRes int pressedStrokeWidth) {
            // Truncated like the normal width; the value only matters together with
            // pressedStrokeColor in applyStateBackground.
            this.pressedStrokeWidth =
                    typedArray.getDimensionPixelOffset(pressedStrokeWidth, 0);
            return this;
        }

        public StyleParams<T> setSelectedStrokeWidthAttr(@StyleableRes int selectedStrokeWidth) {
            // A missing attribute gives 0 and resets any earlier width for the selected state.
            this.selectedStrokeWidth =
                    typedArray.getDimensionPixelOffset(selectedStrokeWidth, 0);
            return this;
        }

        public StyleParams<T> setFocusedStrokeWidthAttr(@StyleableRes int focusedStrokeWidth) {
            // As with focused solid colours, only this long form reads the focused stroke width;
            // no alias calls it.
            this.focusedStrokeWidth =
                    typedArray.getDimensionPixelOffset(focusedStrokeWidth, 0);
            return this;
        }

        public StyleParams<T> setDisabledStrokeWidthAttr(@StyleableRes int disabledStrokeWidth) {
            // Disabled width, read and truncated like the others.
            this.disabledStrokeWidth =
                    typedArray.getDimensionPixelOffset(disabledStrokeWidth, 0);
            return this;
        }

        public StyleParams<T> setNormalStrokeColorAttr(@StyleableRes int normalStrokeColor) {
            // Unset stroke colour stays -2 and is passed to setNormalStroke together with the
            // normal width.
            this.normalStrokeColor =
                    typedArray.getColor(normalStrokeColor, -2);
            return this;
        }

        public StyleParams<T> setPressedStrokeColorAttr(@StyleableRes int pressedStrokeColor) {
            // Pressed stroke colour; getColor's default of -2 marks it as unset.
            this.pressedStrokeColor =
                    typedArray.getColor(pressedStrokeColor, -2);
            return this;
        }

        public StyleParams<T> setSelectedStrokeColorAttr(@StyleableRes int selectedStrokeColor) {
            // Selected stroke colour, with the same reset-on-absent behaviour as every
            // getColor-based setter here.
            this.selectedStrokeColor =
                    typedArray.getColor(selectedStrokeColor, -2);
            return this;
        }

        public StyleParams<T> setFocusedStrokeColorAttr(@StyleableRes int focusedStrokeColor) {
            // Focused stroke colour; only this long form reads it.
            this.focusedStrokeColor =
                    typedArray.getColor(focusedStrokeColor, -2);
            return this;
        }

        public StyleParams<T> setDisabledStrokeColorAttr(@StyleableRes int disabledStrokeColor) {
            // Disabled stroke colour.
            this.disabledStrokeColor =
                    typedArray.getColor(disabledStrokeColor, -2);
            return this;
        }

        public StyleParams<T> setCornerRadiusAttr(@StyleableRes int cornerRadius) {
            // Truncated to whole pixels like the stroke widths; a value that truncates to 0 leaves
            // the four per-corner fields in control in applyStateBackground.
            this.cornerRadius = typedArray.getDimensionPixelOffset(cornerRadius, 0);
            return this;
        }

        public StyleParams<T> setCornerTopLeftAttr(@StyleableRes int cornerTopLeft) {
            // Used only while cornerRadius is 0 or less; it fills both the x and y radius of the
            // top-left corner.
            this.cornerTopLeft =
                    typedArray.getDimensionPixelOffset(cornerTopLeft, 0);
            return this;
        }

        public StyleParams<T> setCornerTopRightAttr(@StyleableRes int cornerTopRight) {
            // Top-right corner, same rule: ignored while a uniform radius above 0 is set.
            this.cornerTopRight =
                    typedArray.getDimensionPixelOffset(cornerTopRight, 0);
            return this;
        }

        public StyleParams<T> setCornerBottomRightAttr(@StyleableRes int cornerBottomRight) {
            // Bottom-right corner, third pair in the radii array built in applyStateBackground.
            this.cornerBottomRight =
                    typedArray.getDimensionPixelOffset(cornerBottomRight, 0);
            return this;
        }

        public StyleParams<T> setCornerBottomLeftAttr(@StyleableRes int cornerBottomLeft) {
            // Bottom-left corner, last pair in the radii array.
            this.cornerBottomLeft =
                    typedArray.getDimensionPixelOffset(cornerBottomLeft, 0);
            return this;
        }

        public StyleParams<T> setRippleColorAttr(@StyleableRes int rippleColor) {
            // Ripple colour read with getColor; -2 when the style doesn't define it.
            this.rippleColor = typedArray.getColor(rippleColor, -2);
            return this;
        }

        public StyleParams<T> setNormalGradientStartAttr(@StyleableRes int normalGradientStartAttr) {
            // One of three gradient stops for the normal state; whether a gradient is drawn at all
            // depends on buildColorStates seeing at least one of the three set.
            this.normalGradientStart =
                    typedArray.getColor(normalGradientStartAttr, -2);
            return this;
        }

        public StyleParams<T> setPressedGradientStartAttr(@StyleableRes int pressedGradientStart) {
            // Pressed gradient start; combined with the pressed centre and end colours in
            // applyStateBackground.
            this.pressedGradientStart =
                    typedArray.getColor(pressedGradientStart, -2);
            return this;
        }

        public StyleParams<T> setSelectedGradientStartAttr(@StyleableRes int selectedGradientStart) {
            // Selected gradient start.
            this.selectedGradientStart =
                    typedArray.getColor(selectedGradientStart, -2);
            return this;
        }

        public StyleParams<T> setFocusedGradientStartAttr(@StyleableRes int focusedGradientStart) {
            // Focused gradient start; only this long form reads it.
            this.focusedGradientStart =
                    typedArray.getColor(focusedGradientStart, -2);
            return this;
        }

        public StyleParams<T> setDisabledGradientStartAttr(@StyleableRes int disabledGradientStart) {
            // Disabled gradient start.
            this.disabledGradientStart =
                    typedArray.getColor(disabledGradientStart, -2);
            return this;
        }

        public StyleParams<T> setNormalGradientCenterAttr(@StyleableRes int normalGradientCenter) {
            // Leaving the centre unset is what makes buildColorStates return a two-stop array
            // instead of three.
            this.normalGradientCenter =
                    typedArray.getColor(normalGradientCenter, -2);
            return this;
        }

        public StyleParams<T> setPressedGradientCenterAttr(@StyleableRes int pressedGradientCenter) {
            // Pressed centre colour; setting it switches the pressed gradient to three stops.
            this.pressedGradientCenter =
                    typedArray.getColor(pressedGradientCenter, -2);
            return this;
        }

        public StyleParams<T> setSelectedGradientCenterAttr(@StyleableRes int selectedGradientCenter) {
            // Selected centre colour.
            this.selectedGradientCenter =
                    typedArray.getColor(selectedGradientCenter, -2);
            return this;
        }

        public StyleParams<T> setFocusedGradientCenterAttr(@StyleableRes int focusedGradientCenter) {
            // Focused centre colour.
            this.focusedGradientCenter =
                    typedArray.getColor(focusedGradientCenter, -2);
            return this;
        }

        public StyleParams<T> setDisabledGradientCenterAttr(@StyleableRes int disabledGradientCenter) {
            // Disabled centre colour.
            this.disabledGradientCenter =
                    typedArray.getColor(disabledGradientCenter, -2);
            return this;
        }

        public StyleParams<T> setNormalGradientEndAttr(@StyleableRes int normalGradientEnd) {
            // End stop for the normal state; if unset while start or centre is set,
            // buildColorStates puts 0 in its place.
            this.normalGradientEnd =
                    typedArray.getColor(normalGradientEnd, -2);
            return this;
        }

        public StyleParams<T> setPressedGradientEndAttr(@StyleableRes int pressedGradientEnd) {
            // Pressed end colour.
            this.pressedGradientEnd =
                    typedArray.getColor(pressedGradientEnd, -2);
            return this;
        }

        public StyleParams<T> setSelectedGradientEndAttr(@StyleableRes int selectedGradientEnd) {
            // Selected end colour.
            this.selectedGradientEnd =
                    typedArray.getColor(selectedGradientEnd, -2);
            return this;
        }

        public StyleParams<T> setFocusedGradientEndAttr(@StyleableRes int focusedGradientEnd) {
            // Focused end colour.
            this.focusedGradientEnd =
                    typedArray.getColor(focusedGradientEnd, -2);
            return this;
        }

        public StyleParams<T> setDisabledGradientEndAttr(@StyleableRes int disabledGradientEnd) {
            // Disabled end colour.
            this.disabledGradientEnd =
                    typedArray.getColor(disabledGradientEnd, -2);
            return this;
        }

        public StyleParams<T> setNormalOrientationAttr(@StyleableRes int normalOrientation) {
            // getInt defaults to 0, which orientationFromIndex maps to TOP_BOTTOM, so an absent
            // attribute resets the orientation to TOP_BOTTOM; 1, 2 and 3 select LEFT_RIGHT, TL_BR
            // and BL_TR, and any other number gives LEFT_RIGHT.
            this.normalOrientation = orientationFromIndex(typedArray.getInt(normalOrientation, 0));
            return this;
        }

        public StyleParams<T> setPressedOrientationAttr(@StyleableRes int pressedOrientation) {
            // Pressed gradient direction, decoded by the same index table.
            this.pressedOrientation = orientationFromIndex(typedArray.getInt(pressedOrientation, 0));
            return this;
        }

        public StyleParams<T> setSelectedOrientationAttr(@StyleableRes int selectedOrientation) {
            // Selected gradient direction.
            this.selectedOrientation = orientationFromIndex(typedArray.getInt(selectedOrientation, 0));
            return this;
        }

        public StyleParams<T> setFocusedOrientationAttr(@StyleableRes int focusedOrientation) {
            // Focused gradient direction.
            this.focusedOrientation = orientationFromIndex(typedArray.getInt(focusedOrientation, 0));
            return this;
        }

        public StyleParams<T> setDisabledOrientationAttr(@StyleableRes int disabledOrientation) {
            // Disabled gradient direction.
            this.disabledOrientation = orientationFromIndex(typedArray.getInt(disabledOrientation, 0));
            return this;
        }


        // 字体颜色
        public StyleParams<T> setNormalTextColorAttr(@StyleableRes int normalTextColor) {
            // This colour gates every other text colour: while it is -2, applyTextColors sets no
            // text colours at all.
            this.normalTextColor = typedArray.getColor(normalTextColor, -2);
            return this;
        }

        public StyleParams<T> setFocusedTextColorAttr(@StyleableRes int focusedTextColor) {
            // Focused text colour, ranked second after pressed in the ColorStateList.
            this.focusedTextColor = typedArray.getColor(focusedTextColor, -2);
            return this;
        }

        public StyleParams<T> setPressedTextColorAttr(@StyleableRes int pressedTextColor) {
            // Pressed text colour, added first and so given priority over every other state.
            this.pressedTextColor = typedArray.getColor(pressedTextColor, -2);
            return this;
        }

        public StyleParams<T> setSelectedTextColorAttr(@StyleableRes int selectedTextColor) {
            // Selected text colour, ranked after pressed and focused.
            this.selectedTextColor = typedArray.getColor(selectedTextColor, -2);
            return this;
        }

        public StyleParams<T> setDisabledTextColorAttr(@StyleableRes int disabledTextColor) {
            // Disabled text colour, ranked just before the normal colour.
            this.disabledTextColor = typedArray.getColor(disabledTextColor, -2);
            return this;
        }





        public StyleParams<T> setLeftDrawableWidthAttr(@StyleableRes int leftDrawableWidth) {
            // Pixel width for every left-state drawable; 0, which is also the default, falls back
            // to the normal drawable's intrinsic width.
            this.leftDrawableWidth = typedArray.getDimensionPixelOffset(leftDrawableWidth, 0);
            return this;
        }

        public StyleParams<T> setLeftDrawableHeightAttr(@StyleableRes int leftDrawableHeight) {
            // Pixel height for every left-state drawable, with the same 0 fallback.
            this.leftDrawableHeight = typedArray.getDimensionPixelOffset(leftDrawableHeight, 0);
            return this;
        }

        public StyleParams<T> setLeftAlignAttr(@StyleableRes int leftAlign) {
            // getInt defaults to 1, the centred value, so an absent attribute resets leftAlign to
            // centred.
            this.leftAlign = typedArray.getInt(leftAlign, 1);
            return this;
        }

        public StyleParams<T> setLeftNormalDrawableAttr(@StyleableRes int leftNormalDrawable) {
            // The drawable comes from DrawableUtils.getDrawableFromAttr; if that yields null, the
            // left side shows nothing, whatever the other left states hold.
            this.leftNormalDrawable = DrawableUtils.getDrawableFromAttr(typedArray, leftNormalDrawable);
            return this;
        }

        public StyleParams<T> setLeftNormalColorAttr(@StyleableRes int leftNormalColor) {
            // Tint for the left normal drawable; -2 leaves it untinted.
            this.leftNormalColor = typedArray.getColor(leftNormalColor, -2);
            return this;
        }

        public StyleParams<T> setLeftFocusedDrawableAttr(@StyleableRes int leftFocusedDrawable) {
            // Its bounds are later set to the left side's size, which comes from the left normal
            // drawable when no width or height is set, not from this drawable's own size.
            this.leftFocusedDrawable = DrawableUtils.getDrawableFromAttr(typedArray, leftFocusedDrawable);
            return this;
        }

        public StyleParams<T> setLeftFocusedColorAttr(@StyleableRes int leftFocusedColor) {
            // Tint for the focused left drawable, applied only if that drawable is non-null.
            this.leftFocusedColor = typedArray.getColor(leftFocusedColor, -2);
            return this;
        }

        public StyleParams<T> setLeftPressedDrawableAttr(@StyleableRes int leftPressedDrawable) {
            // Pressed left drawable, the first entry in the side's state list.
            this.leftPressedDrawable = DrawableUtils.getDrawableFromAttr(typedArray, leftPressedDrawable);
            return this;
        }

        public StyleParams<T> setLeftPressedColorAttr(@StyleableRes int leftPressedColor) {
            // Tint for the pressed left drawable.
            this.leftPressedColor = typedArray.getColor(leftPressedColor, -2);
            return this;
        }

        public StyleParams<T> setLeftSelectedDrawableAttr(@StyleableRes int leftSelectedDrawable) {
            // Selected left drawable.
            this.leftSelectedDrawable = DrawableUtils.getDrawableFromAttr(typedArray, leftSelectedDrawable);
            return this;
        }

        public StyleParams<T> setLeftSelectedColorAttr(@StyleableRes int leftSelectedColor) {
            // Tint for the selected left drawable.
            this.leftSelectedColor = typedArray.getColor(leftSelectedColor, -2);
            return this;
        }

        public StyleParams<T> setLeftDisabledDrawableAttr(@StyleableRes int leftDisabledDrawable) {
            // Disabled left drawable.
            this.leftDisabledDrawable = DrawableUtils.getDrawableFromAttr(typedArray, leftDisabledDrawable);
            return this;
        }

        public StyleParams<T> setLeftDisabledColorAttr(@StyleableRes int leftDisabledColor) {
            // Tint for the disabled left drawable.
            this.leftDisabledColor = typedArray.getColor(leftDisabledColor, -2);
            return this;
        }


        public StyleParams<T> setTopDrawableWidthAttr(@StyleableRes int topDrawableWidth) {
            // Top side width, 0 meaning the top normal drawable's intrinsic width.
            this.topDrawableWidth = typedArray.getDimensionPixelOffset(topDrawableWidth, 0);
            return this;
        }

        public StyleParams<T> setTopDrawableHeightAttr(@StyleableRes int topDrawableHeight) {
            // Top side height, 0 meaning intrinsic height.
            this.topDrawableHeight = typedArray.getDimensionPixelOffset(topDrawableHeight, 0);
            return this;
        }

        public StyleParams<T> setTopAlignAttr(@StyleableRes int topAlign) {
            // Default 1 (centred) for an absent attribute; for the top side 0 means left and 2
            // means right.
            this.topAlign = typedArray.getInt(topAlign, 1);
            return this;
        }

        public StyleParams<T> setTopNormalDrawableAttr(@StyleableRes int topNormalDrawable) {
            // Without this drawable the top side is null, whatever the top state drawables hold.
            this.topNormalDrawable = DrawableUtils.getDrawableFromAttr(typedArray, topNormalDrawable);
            return this;
        }

        public StyleParams<T> setTopNormalColorAttr(@StyleableRes int topNormalColor) {
            // Tint for the top normal drawable.
            this.topNormalColor = typedArray.getColor(topNormalColor, -2);
            return this;
        }

        public StyleParams<T> setTopFocusedDrawableAttr(@StyleableRes int topFocusedDrawable) {
            // Focused top drawable, sized like the top normal one.
            this.topFocusedDrawable = DrawableUtils.getDrawableFromAttr(typedArray, topFocusedDrawable);
            return this;
        }

        public StyleParams<T> setTopFocusedColorAttr(@StyleableRes int topFocusedColor) {
            // Tint for the focused top drawable.
            this.topFocusedColor = typedArray.getColor(topFocusedColor, -2);
            return this;
        }

        public StyleParams<T> setTopPressedDrawableAttr(@StyleableRes int topPressedDrawable) {
            // Pressed top drawable.
            this.topPressedDrawable = DrawableUtils.getDrawableFromAttr(typedArray, topPressedDrawable);
            return this;
        }

        public StyleParams<T> setTopPressedColorAttr(@StyleableRes int topPressedColor) {
            // Tint for the pressed top drawable.
            this.topPressedColor = typedArray.getColor(topPressedColor, -2);
            return this;
        }

        public StyleParams<T> setTopSelectedDrawableAttr(@StyleableRes int topSelectedDrawable) {
            // Selected top drawable.
            this.topSelectedDrawable = DrawableUtils.getDrawableFromAttr(typedArray, topSelectedDrawable);
            return this;
        }

        public StyleParams<T> setTopSelectedColorAttr(@StyleableRes int topSelectedColor) {
            // Tint for the selected top drawable.
            this.topSelectedColor = typedArray.getColor(topSelectedColor, -2);
            return this;
        }

        public StyleParams<T> setTopDisabledDrawableAttr(@StyleableRes int topDisabledDrawable) {
            // Disabled top drawable.
            this.topDisabledDrawable = DrawableUtils.getDrawableFromAttr(typedArray, topDisabledDrawable);
            return this;
        }

        public StyleParams<T> setTopDisabledColorAttr(@StyleableRes int topDisabledColor) {
            // Tint for the disabled top drawable.
            this.topDisabledColor = typedArray.getColor(topDisabledColor, -2);
            return this;
        }

        public StyleParams<T> setRightDrawableWidthAttr(@StyleableRes int rightDrawableWidth) {
            // Right side width, 0 meaning intrinsic.
            this.rightDrawableWidth = typedArray.getDimensionPixelOffset(rightDrawableWidth, 0);
            return this;
        }

        public StyleParams<T> setRightDrawableHeightAttr(@StyleableRes int rightDrawableHeight) {
            // Right side height, 0 meaning intrinsic.
            this.rightDrawableHeight = typedArray.getDimensionPixelOffset(rightDrawableHeight, 0);
            return this;
        }

        public StyleParams<T> setRightAlignAttr(@StyleableRes int rightAlign) {
            // Default 1 (centred); vertical alignment codes as for the left side.
            this.rightAlign = typedArray.getInt(rightAlign, 1);
            return this;
        }

        public StyleParams<T> setRightNormalDrawableAttr(@StyleableRes int rightNormalDrawable) {
            // Required for the right side to show anything.
            this.rightNormalDrawable = DrawableUtils.getDrawableFromAttr(typedArray, rightNormalDrawable);
            return this;
        }

        public StyleParams<T> setRightNormalColorAttr(@StyleableRes int rightNormalColor) {
            // Tint for the right normal drawable.
            this.rightNormalColor = typedArray.getColor(rightNormalColor, -2);
            return this;
        }

        public StyleParams<T> setRightFocusedDrawableAttr(@StyleableRes int rightFocusedDrawable) {
            // Focused right drawable.
            this.rightFocusedDrawable = DrawableUtils.getDrawableFromAttr(typedArray, rightFocusedDrawable);
            return this;
        }

        public StyleParams<T> setRightFocusedColorAttr(@StyleableRes int rightFocusedColor) {
            // Tint for the focused right drawable.
            this.rightFocusedColor = typedArray.getColor(rightFocusedColor, -2);
            return this;
        }

        public StyleParams<T> setRightPressedDrawableAttr(@StyleableRes int rightPressedDrawable) {
            // Pressed right drawable.
            this.rightPressedDrawable = DrawableUtils.getDrawableFromAttr(typedArray, rightPressedDrawable);
            return this;
        }

        public StyleParams<T> setRightPressedColorAttr(@StyleableRes int rightPressedColor) {
            // Tint for the pressed right drawable.
            this.rightPressedColor = typedArray.getColor(rightPressedColor, -2);
            return this;
        }

        public StyleParams<T> setRightSelectedDrawableAttr(@StyleableRes int rightSelectedDrawable) {
            // Selected right drawable.
            this.rightSelectedDrawable = DrawableUtils.getDrawableFromAttr(typedArray, rightSelectedDrawable);
            return this;
        }

        public StyleParams<T> setRightSelectedColorAttr(@StyleableRes int rightSelectedColor) {
            // Tint for the selected right drawable.
            this.rightSelectedColor = typedArray.getColor(rightSelectedColor, -2);
            return this;
        }

        public StyleParams<T> setRightDisabledDrawableAttr(@StyleableRes int rightDisabledDrawable) {
            // Disabled right drawable.
            this.rightDisabledDrawable = DrawableUtils.getDrawableFromAttr(typedArray, rightDisabledDrawable);
            return this;
        }

        public StyleParams<T> setRightDisabledColorAttr(@StyleableRes int rightDisabledColor) {
            // Tint for the disabled right drawable.
            this.rightDisabledColor = typedArray.getColor(rightDisabledColor, -2);
            return this;
        }

        public StyleParams<T> setBottomDrawableWidthAttr(@StyleableRes int bottomDrawableWidth) {
            // Bottom side width, 0 meaning intrinsic.
            this.bottomDrawableWidth = typedArray.getDimensionPixelOffset(bottomDrawableWidth, 0);
            return this;
        }

        public StyleParams<T> setBottomDrawableHeightAttr(@StyleableRes int bottomDrawableHeight) {
            // Bottom side height, 0 meaning intrinsic.
            this.bottomDrawableHeight = typedArray.getDimensionPixelOffset(bottomDrawableHeight, 0);
            return this;
        }

        public StyleParams<T> setBottomAlignAttr(@StyleableRes int bottomAlign) {
            // Default 1 (centred); horizontal alignment codes as for the top side.
            this.bottomAlign = typedArray.getInt(bottomAlign, 1);
            return this;
        }

        public StyleParams<T> setBottomNormalDrawableAttr(@StyleableRes int bottomNormalDrawable) {
            // Required for the bottom side to show anything.
            this.bottomNormalDrawable = DrawableUtils.getDrawableFromAttr(typedArray, bottomNormalDrawable);
            return this;
        }

        public StyleParams<T> setBottomNormalColorAttr(@StyleableRes int bottomNormalColor) {
            // Tint for the bottom normal drawable.
            this.bottomNormalColor = typedArray.getColor(bottomNormalColor, -2);
            return this;
        }

        public StyleParams<T> setBottomFocusedDrawableAttr(@StyleableRes int bottomFocusedDrawable) {
            // Focused bottom drawable.
            this.bottomFocusedDrawable = DrawableUtils.getDrawableFromAttr(typedArray, bottomFocusedDrawable);
            return this;
        }

        public StyleParams<T> setBottomFocusedColorAttr(@StyleableRes int bottomFocusedColor) {
            // Tint for the focused bottom drawable.
            this.bottomFocusedColor = typedArray.getColor(bottomFocusedColor, -2);
            return this;
        }

        public StyleParams<T> setBottomPressedDrawableAttr(@StyleableRes int bottomPressedDrawable) {
            // Pressed bottom drawable.
            this.bottomPressedDrawable = DrawableUtils.getDrawableFromAttr(typedArray, bottomPressedDrawable);
            return this;
        }

        public StyleParams<T> setBottomPressedColorAttr(@StyleableRes int bottomPressedColor) {
            // Tint for the pressed bottom drawable.
            this.bottomPressedColor = typedArray.getColor(bottomPressedColor, -2);
            return this;
        }

        public StyleParams<T> setBottomSelectedDrawableAttr(@StyleableRes int bottomSelectedDrawable) {
            // Selected bottom drawable.
            this.bottomSelectedDrawable = DrawableUtils.getDrawableFromAttr(typedArray, bottomSelectedDrawable);
            return this;
        }

        public StyleParams<T> setBottomSelectedColorAttr(@StyleableRes int bottomSelectedColor) {
            // Tint for the selected bottom drawable.
            this.bottomSelectedColor = typedArray.getColor(bottomSelectedColor, -2);
            return this;
        }

        public StyleParams<T> setBottomDisabledDrawableAttr(@StyleableRes int bottomDisabledDrawable) {
            // Disabled bottom drawable.
            this.bottomDisabledDrawable = DrawableUtils.getDrawableFromAttr(typedArray, bottomDisabledDrawable);
            return this;
        }

        public StyleParams<T> setBottomDisabledColorAttr(@StyleableRes int bottomDisabledColor) {
            // Tint for the disabled bottom drawable.
            this.bottomDisabledColor = typedArray.getColor(bottomDisabledColor, -2);
            return this;
        }

        public StyleParams<T> setImageNormalDrawableAttr(@StyleableRes int imageNormalDrawable) {
            // The image normal drawable decides whether applyImageDrawable changes the view at
            // all: if it is null, buildStateDrawable returns null and the view isn't touched.
            this.imageNormalDrawable = DrawableUtils.getDrawableFromAttr(typedArray, imageNormalDrawable);
            return this;
        }

        public StyleParams<T> setImageNormalColorAttr(@StyleableRes int imageNormalColor) {
            // Tint for the normal image, -2 for none.
            this.imageNormalColor = typedArray.getColor(imageNormalColor, -2);
            return this;
        }

        public StyleParams<T> setImageFocusedDrawableAttr(@StyleableRes int imageFocusedDrawable) {
            // Focused image drawable.
            this.imageFocusedDrawable = DrawableUtils.getDrawableFromAttr(typedArray, imageFocusedDrawable);
            return this;
        }

        public StyleParams<T> setImageFocusedColorAttr(@StyleableRes int imageFocusedColor) {
            // Tint for the focused image.
            this.imageFocusedColor = typedArray.getColor(imageFocusedColor, -2);
            return this;
        }

        public StyleParams<T> setImagePressedDrawableAttr(@StyleableRes int imagePressedDrawable) {
            // Pressed image drawable.
            this.imagePressedDrawable = DrawableUtils.getDrawableFromAttr(typedArray, imagePressedDrawable);
            return this;
        }

        public StyleParams<T> setImagePressedColorAttr(@StyleableRes int imagePressedColor) {
            // Tint for the pressed image.
            this.imagePressedColor = typedArray.getColor(imagePressedColor, -2);
            return this;
        }

        public StyleParams<T> setImageSelectedDrawableAttr(@StyleableRes int imageSelectedDrawable) {
            // Selected image drawable.
            this.imageSelectedDrawable = DrawableUtils.getDrawableFromAttr(typedArray, imageSelectedDrawable);
            return this;
        }

        public StyleParams<T> setImageSelectedColorAttr(@StyleableRes int imageSelectedColor) {
            // Tint for the selected image.
            this.imageSelectedColor = typedArray.getColor(imageSelectedColor, -2);
            return this;
        }

        public StyleParams<T> setImageDisabledDrawableAttr(@StyleableRes int imageDisabledDrawable) {
            // Disabled image drawable.
            this.imageDisabledDrawable = DrawableUtils.getDrawableFromAttr(typedArray, imageDisabledDrawable);
            return this;
        }

        public StyleParams<T> setImageDisabledColorAttr(@StyleableRes int imageDisabledColor) {
            // Tint for the disabled image.
            this.imageDisabledColor = typedArray.getColor(imageDisabledColor, -2);
            return this;
        }


        /*
         * The attribute names that the TUI views read with (each takes the index in the view's styleable).
         */

        public StyleParams<T> bottomLeftRadiusNormal(@StyleableRes int index) {
            // Each alias delegates to its long-form ...Attr method and returns this, so chains can
            // mix both forms; the reset-on-absent rule of the long form applies unchanged. None of
            // the aliases reads a focused, gradient, ripple or align attribute.
            setCornerBottomLeftAttr(index);
            return this;
        }

        public StyleParams<T> bottomRightRadiusNormal(@StyleableRes int index) {
            setCornerBottomRightAttr(index);
            return this;
        }

        public StyleParams<T> drawableBottomDisabled(@StyleableRes int index) {
            setBottomDisabledDrawableAttr(index);
            return this;
        }

        public StyleParams<T> drawableBottomHeight(@StyleableRes int index) {
            // Height alias; a 0 result means the bottom normal drawable's intrinsic height is
            // used.
            setBottomDrawableHeightAttr(index);
            return this;
        }

        public StyleParams<T> drawableBottomNormal(@StyleableRes int index) {
            // Sets the drawable every other bottom state depends on.
            setBottomNormalDrawableAttr(index);
            return this;
        }

        public StyleParams<T> drawableBottomPressed(@StyleableRes int index) {
            setBottomPressedDrawableAttr(index);
            return this;
        }

        public StyleParams<T> drawableBottomSelected(@StyleableRes int index) {
            setBottomSelectedDrawableAttr(index);
            return this;
        }

        public StyleParams<T> drawableBottomTintDisabled(@StyleableRes int index) {
            // Tint aliases map to the ...ColorAttr methods, so an absent attribute gives -2, which
            // means no tint.
            setBottomDisabledColorAttr(index);
            return this;
        }

        public StyleParams<T> drawableBottomTintNormal(@StyleableRes int index) {
            setBottomNormalColorAttr(index);
            return this;
        }

        public StyleParams<T> drawableBottomTintPressed(@StyleableRes int index) {
            setBottomPressedColorAttr(index);
            return this;
        }

        public StyleParams<T> drawableBottomTintSelected(@StyleableRes int index) {
            setBottomSelectedColorAttr(index);
            return this;
        }

        public StyleParams<T> drawableBottomWidth(@StyleableRes int index) {
            // Width alias for the bottom side.
            setBottomDrawableWidthAttr(index);
            return this;
        }

        public StyleParams<T> drawableLeftDisabled(@StyleableRes int index) {
            setLeftDisabledDrawableAttr(index);
            return this;
        }

        public StyleParams<T> drawableLeftHeight(@StyleableRes int index) {
            setLeftDrawableHeightAttr(index);
            return this;
        }

        public StyleParams<T> drawableLeftNormal(@StyleableRes int index) {
            // Sets the drawable every other left state depends on.
            setLeftNormalDrawableAttr(index);
            return this;
        }

        public StyleParams<T> drawableLeftPressed(@StyleableRes int index) {
            setLeftPressedDrawableAttr(index);
            return this;
        }

        public StyleParams<T> drawableLeftSelected(@StyleableRes int index) {
            setLeftSelectedDrawableAttr(index);
            return this;
        }

        public StyleParams<T> drawableLeftTintDisabled(@StyleableRes int index) {
            setLeftDisabledColorAttr(index);
            return this;
        }

        public StyleParams<T> drawableLeftTintNormal(@StyleableRes int index) {
            setLeftNormalColorAttr(index);
            return this;
        }

        public StyleParams<T> drawableLeftTintPressed(@StyleableRes int index) {
            setLeftPressedColorAttr(index);
            return this;
        }

        public StyleParams<T> drawableLeftTintSelected(@StyleableRes int index) {
            setLeftSelectedColorAttr(index);
            return this;
        }

        public StyleParams<T> drawableLeftWidth(@StyleableRes int index) {
            // Width alias for the left side.
            setLeftDrawableWidthAttr(index);
            return this;
        }

        public StyleParams<T> drawableRightDisabled(@StyleableRes int index) {
            setRightDisabledDrawableAttr(index);
            return this;
        }

        public StyleParams<T> drawableRightHeight(@StyleableRes int index) {
            setRightDrawableHeightAttr(index);
            return this;
        }

        public StyleParams<T> drawableRightNormal(@StyleableRes int index) {
            // Sets the drawable every other right state depends on.
            setRightNormalDrawableAttr(index);
            return this;
        }

        public StyleParams<T> drawableRightPressed(@StyleableRes int index) {
            setRightPressedDrawableAttr(index);
            return this;
        }

        public StyleParams<T> drawableRightSelected(@StyleableRes int index) {
            setRightSelectedDrawableAttr(index);
            return this;
        }

        public StyleParams<T> drawableRightTintDisabled(@StyleableRes int index) {
            setRightDisabledColorAttr(index);
            return this;
        }

        public StyleParams<T> drawableRightTintNormal(@StyleableRes int index) {
            setRightNormalColorAttr(index);
            return this;
        }

        public StyleParams<T> drawableRightTintPressed(@StyleableRes int index) {
            setRightPressedColorAttr(index);
            return this;
        }

        public StyleParams<T> drawableRightTintSelected(@StyleableRes int index) {
            setRightSelectedColorAttr(index);
            return this;
        }

        public StyleParams<T> drawableRightWidth(@StyleableRes int index) {
            setRightDrawableWidthAttr(index);
            return this;
        }

        public StyleParams<T> drawableTopDisabled(@StyleableRes int index) {
            setTopDisabledDrawableAttr(index);
            return this;
        }

        public StyleParams<T> drawableTopHeight(@StyleableRes int index) {
            setTopDrawableHeightAttr(index);
            return this;
        }

        public StyleParams<T> drawableTopNormal(@StyleableRes int index) {
            // Sets the drawable every other top state depends on.
            setTopNormalDrawableAttr(index);
            return this;
        }

        public StyleParams<T> drawableTopPressed(@StyleableRes int index) {
            setTopPressedDrawableAttr(index);
            return this;
        }

        public StyleParams<T> drawableTopSelected(@StyleableRes int index) {
            setTopSelectedDrawableAttr(index);
            return this;
        }

        public StyleParams<T> drawableTopTintDisabled(@StyleableRes int index) {
            setTopDisabledColorAttr(index);
            return this;
        }

        public StyleParams<T> drawableTopTintNormal(@StyleableRes int index) {
            setTopNormalColorAttr(index);
            return this;
        }

        public StyleParams<T> drawableTopTintPressed(@StyleableRes int index) {
            setTopPressedColorAttr(index);
            return this;
        }

        public StyleParams<T> drawableTopTintSelected(@StyleableRes int index) {
            setTopSelectedColorAttr(index);
            return this;
        }

        public StyleParams<T> drawableTopWidth(@StyleableRes int index) {
            setTopDrawableWidthAttr(index);
            return this;
        }

        public StyleParams<T> imageDisabled(@StyleableRes int index) {
            setImageDisabledDrawableAttr(index);
            return this;
        }

        public StyleParams<T> imageNormal(@StyleableRes int index) {
            // Sets the drawable every other image state depends on.
            setImageNormalDrawableAttr(index);
            return this;
        }

        public StyleParams<T> imagePressed(@StyleableRes int index) {
            setImagePressedDrawableAttr(index);
            return this;
        }

        public StyleParams<T> imageSelected(@StyleableRes int index) {
            setImageSelectedDrawableAttr(index);
            return this;
        }

        public StyleParams<T> imageTintDisabled(@StyleableRes int index) {
            setImageDisabledColorAttr(index);
            return this;
        }

        public StyleParams<T> imageTintNormal(@StyleableRes int index) {
            setImageNormalColorAttr(index);
            return this;
        }

        public StyleParams<T> imageTintPressed(@StyleableRes int index) {
            setImagePressedColorAttr(index);
            return this;
        }

        public StyleParams<T> imageTintSelected(@StyleableRes int index) {
            setImageSelectedColorAttr(index);
            return this;
        }

        public StyleParams<T> radiusNormal(@StyleableRes int index) {
            // A value above 0 read here overrides the four corner aliases when the background is
            // applied, whatever order the aliases were called in.
            setCornerRadiusAttr(index);
            return this;
        }

        public StyleParams<T> solidColorDisabled(@StyleableRes int index) {
            setDisabledSolidColorAttr(index);
            return this;
        }

        public StyleParams<T> solidColorNormal(@StyleableRes int index) {
            // Normal-state solid colour from the styleable name.
            setNormalSolidColorAttr(index);
            return this;
        }

        public StyleParams<T> solidColorPressed(@StyleableRes int index) {
            setPressedSolidColorAttr(index);
            return this;
        }

        public StyleParams<T> solidColorSelected(@StyleableRes int index) {
            setSelectedSolidColorAttr(index);
            return this;
        }

        public StyleParams<T> strokeColorDisabled(@StyleableRes int index) {
            setDisabledStrokeColorAttr(index);
            return this;
        }

        public StyleParams<T> strokeColorNormal(@StyleableRes int index) {
            setNormalStrokeColorAttr(index);
            return this;
        }

        public StyleParams<T> strokeColorPressed(@StyleableRes int index) {
            setPressedStrokeColorAttr(index);
            return this;
        }

        public StyleParams<T> strokeColorSelected(@StyleableRes int index) {
            setSelectedStrokeColorAttr(index);
            return this;
        }

        public StyleParams<T> strokeWidthDisabled(@StyleableRes int index) {
            setDisabledStrokeWidthAttr(index);
            return this;
        }

        public StyleParams<T> strokeWidthNormal(@StyleableRes int index) {
            // Normal stroke width, truncated to pixels.
            setNormalStrokeWidthAttr(index);
            return this;
        }

        public StyleParams<T> strokeWidthPressed(@StyleableRes int index) {
            setPressedStrokeWidthAttr(index);
            return this;
        }

        public StyleParams<T> strokeWidthSelected(@StyleableRes int index) {
            setSelectedStrokeWidthAttr(index);
            return this;
        }

        public StyleParams<T> textColorDisabled(@StyleableRes int index) {
            setDisabledTextColorAttr(index);
            return this;
        }

        public StyleParams<T> textColorNormal(@StyleableRes int index) {
            // Without this colour, applyTextColors ignores the other text colour aliases.
            setNormalTextColorAttr(index);
            return this;
        }

        public StyleParams<T> textColorPressed(@StyleableRes int index) {
            setPressedTextColorAttr(index);
            return this;
        }

        public StyleParams<T> textColorSelected(@StyleableRes int index) {
            setSelectedTextColorAttr(index);
            return this;
        }

        public StyleParams<T> topLeftRadiusNormal(@StyleableRes int index) {
            // Only takes effect while the uniform radius is 0.
            setCornerTopLeftAttr(index);
            return this;
        }

        public StyleParams<T> topRightRadiusNormal(@StyleableRes int index) {
            setCornerTopRightAttr(index);
            return this;
        }

        /*
         * UiHelper draws one corner radius for every state, knows no checked state, no shape other than
         * a rectangle and no drawable padding: these attributes are read by nothing.
         */
        public StyleParams<T> bottomLeftRadiusChecked(@StyleableRes int index) { return this; }
        public StyleParams<T> bottomLeftRadiusDisabled(@StyleableRes int index) { return this; }
        public StyleParams<T> bottomLeftRadiusPressed(@StyleableRes int index) { return this; }
        public StyleParams<T> bottomLeftRadiusSelected(@StyleableRes int index) { return this; }
        public StyleParams<T> bottomRightRadiusChecked(@StyleableRes int index) { return this; }
        public StyleParams<T> bottomRightRadiusDisabled(@StyleableRes int index) { return this; }
        public StyleParams<T> bottomRightRadiusPressed(@StyleableRes int index) { return this; }
        public StyleParams<T> bottomRightRadiusSelected(@StyleableRes int index) { return this; }
        public StyleParams<T> drawableBottomChecked(@StyleableRes int index) { return this; }
        public StyleParams<T> drawableBottomPadding(@StyleableRes int index) { return this; }
        public StyleParams<T> drawableBottomTintChecked(@StyleableRes int index) { return this; }
        public StyleParams<T> drawableLeftChecked(@StyleableRes int index) { return this; }
        public StyleParams<T> drawableLeftPadding(@StyleableRes int index) { return this; }
        public StyleParams<T> drawableLeftTintChecked(@StyleableRes int index) { return this; }
        public StyleParams<T> drawableRightChecked(@StyleableRes int index) { return this; }
        public StyleParams<T> drawableRightPadding(@StyleableRes int index) { return this; }
        public StyleParams<T> drawableRightTintChecked(@StyleableRes int index) { return this; }
        public StyleParams<T> drawableTopChecked(@StyleableRes int index) { return this; }
        public StyleParams<T> drawableTopPadding(@StyleableRes int index) { return this; }
        public StyleParams<T> drawableTopTintChecked(@StyleableRes int index) { return this; }
        public StyleParams<T> imageChecked(@StyleableRes int index) { return this; }
        public StyleParams<T> imageTintChecked(@StyleableRes int index) { return this; }
        public StyleParams<T> radiusChecked(@StyleableRes int index) { return this; }
        public StyleParams<T> radiusDisabled(@StyleableRes int index) { return this; }
        public StyleParams<T> radiusPressed(@StyleableRes int index) { return this; }
        public StyleParams<T> radiusSelected(@StyleableRes int index) { return this; }
        public StyleParams<T> shapeType(@StyleableRes int index) { return this; }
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

        public UiHelper<T> build() {
            // Wraps this same StyleParams, not a copy, so later UiHelper setters change it, and
            // two build() calls give two helpers that share one set of values and one view.
            return new UiHelper<T>(this);
        }

    }

    /**
     * Only build() (or a subclass's) creates instances, so every UiHelper has a params object.
     */
    protected UiHelper(StyleParams<TUI> params) {
        // Only stores the reference; nothing is applied, so the view is unchanged until an apply
        // method runs.
        this.params = params;
    }

    public TUI getTui() {
        // Returns the view StyleParams was created with.
        return params.view;
    }

    public UiHelper<TUI> setNormalSolidColor(@ColorInt int normalSolidColor) {
        // Setters on UiHelper write straight into the shared params and draw nothing; passing -2
        // returns a colour to unset.
        this.params.normalSolidColor = normalSolidColor;
        return this;
    }

    public UiHelper<TUI> setPressedSolidColor(@ColorInt int pressedSolidColor) {
        // Pressed background colour; takes effect on the next applyStateBackground.
        this.params.pressedSolidColor = pressedSolidColor;
        return this;
    }

    public UiHelper<TUI> setSelectedSolidColor(@ColorInt int selectedSolidColor) {
        // Selected background colour.
        this.params.selectedSolidColor = selectedSolidColor;
        return this;
    }

    public UiHelper<TUI> setFocusedSolidColor(@ColorInt int focusedSolidColor) {
        // Focused background colour; unlike the attribute path, UiHelper has setters for every
        // focused value.
        this.params.focusedSolidColor = focusedSolidColor;
        return this;
    }

    public UiHelper<TUI> setDisabledSolidColor(@ColorInt int disabledSolidColor) {
        // Disabled background colour.
        this.params.disabledSolidColor = disabledSolidColor;
        return this;
    }

    public UiHelper<TUI> setNormalStrokeWidth(@Px int normalStrokeWidth) {
        // Pixels; 0 is the unset value.
        this.params.normalStrokeWidth = normalStrokeWidth;
        return this;
    }

    public UiHelper<TUI> setPressedStrokeWidth(@Px int pressedStrokeWidth) {
        // Pressed stroke width in pixels.
        this.params.pressedStrokeWidth = pressedStrokeWidth;
        return this;
    }

    public UiHelper<TUI> setSelectedStrokeWidth(@Px int selectedStrokeWidth) {
        // Selected stroke width in pixels.
        this.params.selectedStrokeWidth = selectedStrokeWidth;
        return this;
    }

    public UiHelper<TUI> setFocusedStrokeWidth(@Px int focusedStrokeWidth) {
        // Focused stroke width in pixels.
        this.params.focusedStrokeWidth = focusedStrokeWidth;
        return this;
    }

    public UiHelper<TUI> setDisabledStrokeWidth(@Px int disabledStrokeWidth) {
        // Disabled stroke width in pixels.
        this.params.disabledStrokeWidth = disabledStrokeWidth;
        return this;
    }

    public UiHelper<TUI> setNormalStrokeColor(@ColorInt int normalStrokeColor) {
        // Normal stroke colour, paired with the normal stroke width.
        this.params.normalStrokeColor = normalStrokeColor;
        return this;
    }

    public UiHelper<TUI> setPressedStrokeColor(@ColorInt int pressedStrokeColor) {
        // Pressed stroke colour.
        this.params.pressedStrokeColor = pressedStrokeColor;
        return this;
    }

    public UiHelper<TUI> setSelectedStrokeColor(@ColorInt int selectedStrokeColor) {
        // Selected stroke colour.
        this.params.selectedStrokeColor = selectedStrokeColor;
        return this;
    }

    public UiHelper<TUI> setFocusedStrokeColor(@ColorInt int focusedStrokeColor) {
        // Focused stroke colour.
        this.params.focusedStrokeColor = focusedStrokeColor;
        return this;
    }

    public UiHelper<TUI> setDisabledStrokeColor(@ColorInt int disabledStrokeColor) {
        // Disabled stroke colour.
        this.params.disabledStrokeColor = disabledStrokeColor;
        return this;
    }

    /**
     * 圆角
     */
    public UiHelper<TUI> setCornerRadius(@Px int cornerRadius) {
        // Any value above 0 wins over the four per-corner setters below; set it back to 0 to let
        // them shape the corners.
        this.params.cornerRadius = cornerRadius;
        return this;
    }

    /**
     * 左上圆角
     */
    public UiHelper<TUI> setCornerTopLeft(@Px int cornerTopLeft) {
        // Only used while the uniform radius is 0 or less.
        this.params.cornerTopLeft = cornerTopLeft;
        return this;
    }

    /**
     * 右上圆角
     */
    public UiHelper<TUI> setCornerTopRight(@Px int cornerTopRight) {
        // Only used while the uniform radius is 0 or less.
        this.params.cornerTopRight = cornerTopRight;
        return this;
    }

    /**
     * 右下圆角
     */
    public UiHelper<TUI> setCornerBottomRight(@Px int cornerBottomRight) {
        // Only used while the uniform radius is 0 or less.
        this.params.cornerBottomRight = cornerBottomRight;
        return this;
    }

    /**
     * 左下圆角
     */
    public UiHelper<TUI> setCornerBottomLeft(@Px int cornerBottomLeft) {
        // Only used while the uniform radius is 0 or less.
        this.params.cornerBottomLeft = cornerBottomLeft;
        return this;
    }

    /**
     * 点击时，按钮的水波纹效果
     */
    public UiHelper<TUI> setRippleColor(@ColorInt int rippleColor) {
        // Stored as given and passed to the builder on the next applyStateBackground.
        this.params.rippleColor = rippleColor;
        return this;
    }

    /**
     * 正常状态下(起始色)
     */
    public UiHelper<TUI> setNormalGradientStart(@ColorInt int normalGradientStart) {
        // Setting only this stop still produces a gradient: buildColorStates fills the unset end
        // with 0, giving two stops.
        this.params.normalGradientStart = normalGradientStart;
        return this;
    }

    /**
     * 点击状态下(起始色)
     */
    public UiHelper<TUI> setPressedGradientStart(@ColorInt int pressedGradientStart) {
        this.params.pressedGradientStart = pressedGradientStart;
        return this;
    }

    /**
     * 选中状态图(起始色)
     */
    public UiHelper<TUI> setSelectedGradientStart(@ColorInt int selectedGradientStart) {
        this.params.selectedGradientStart = selectedGradientStart;
        return this;
    }

    /**
     * 聚焦状态下(起始色)
     */
    public UiHelper<TUI> setFocusedGradientStart(@ColorInt int focusedGradientStart) {
        this.params.focusedGradientStart = focusedGradientStart;
        return this;
    }

    /**
     * 禁用状态下(起始色)
     */
    public UiHelper<TUI> setDisabledGradientStart(@ColorInt int disabledGradientStart) {
        this.params.disabledGradientStart = disabledGradientStart;
        return this;
    }

    /**
     * 正常状态下(中间色)
     */
    public UiHelper<TUI> setNormalGradientCenter(@ColorInt int normalGradientCenter) {
        // Setting the centre turns this state's gradient into three stops, with unset ends filled
        // with 0.
        this.params.normalGradientCenter = normalGradientCenter;
        return this;
    }

    /**
     * 点击状态下(中间色)
     */
    public UiHelper<TUI> setPressedGradientCenter(@ColorInt int pressedGradientCenter) {
        this.params.pressedGradientCenter = pressedGradientCenter;
        return this;
    }

    /**
     * 选中状态图(中间色)
     */
    public UiHelper<TUI> setSelectedGradientCenter(@ColorInt int selectedGradientCenter) {
        this.params.selectedGradientCenter = selectedGradientCenter;
        return this;
    }

    /**
     * 聚焦状态下(中间色)
     */
    public UiHelper<TUI> setFocusedGradientCenter(@ColorInt int focusedGradientCenter) {
        this.params.focusedGradientCenter = focusedGradientCenter;
        return this;
    }

    /**
     * 禁用状态下(中间色)
     */
    public UiHelper<TUI> setDisabledGradientCenter(@ColorInt int disabledGradientCenter) {
        this.params.disabledGradientCenter = disabledGradientCenter;
        return this;
    }

    /**
     * 正常状态下(结束色)
     */
    public UiHelper<TUI> setNormalGradientEnd(@ColorInt int normalGradientEnd) {
        // End stop for the normal state.
        this.params.normalGradientEnd = normalGradientEnd;
        return this;
    }

    /**
     * 点击状态下(结束色)
     */
    public UiHelper<TUI> setPressedGradientEnd(@ColorInt int pressedGradientEnd) {
        this.params.pressedGradientEnd = pressedGradientEnd;
        return this;
    }

    /**
     * 选中状态图(结束色)
     */
    public UiHelper<TUI> setSelectedGradientEnd(@ColorInt int selectedGradientEnd) {
        this.params.selectedGradientEnd = selectedGradientEnd;
        return this;
    }

    /**
     * 聚焦状态下(结束色)
     */
    public UiHelper<TUI> setFocusedGradientEnd(@ColorInt int focusedGradientEnd) {
        this.params.focusedGradientEnd = focusedGradientEnd;
        return this;
    }

    /**
     * 禁用状态下(结束色)
     */
    public UiHelper<TUI> setDisabledGradientEnd(@ColorInt int disabledGradientEnd) {
        this.params.disabledGradientEnd = disabledGradientEnd;
        return this;
    }

    /**
     * 正常状态下渐变的方向
     */
    public UiHelper<TUI> setNormalOrientation(GradientDrawable.Orientation normalOrientation) {
        // Stored as given, null included; orientationFromIndex plays no part on this path.
        this.params.normalOrientation = normalOrientation;
        return this;
    }

    /**
     * 点击状态下渐变的方向
     */
    public UiHelper<TUI> setPressedOrientation(GradientDrawable.Orientation pressedOrientation) {
        this.params.pressedOrientation = pressedOrientation;
        return this;
    }

    /**
     * 选中状态图状态下渐变的方向
     */
    public UiHelper<TUI> setSelectedOrientation(GradientDrawable.Orientation selectedOrientation) {
        this.params.selectedOrientation = selectedOrientation;
        return this;
    }

    /**
     * 聚焦状态下渐变的方向
     */
    public UiHelper<TUI> setFocusedOrientation(GradientDrawable.Orientation focusedOrientation) {
        this.params.focusedOrientation = focusedOrientation;
        return this;
    }

    /**
     * 禁用状态下渐变的方向
     */
    public UiHelper<TUI> setDisabledOrientation(GradientDrawable.Orientation disabledOrientation) {
        this.params.disabledOrientation = disabledOrientation;
        return this;
    }

    public UiHelper<TUI> setNormalTextColor(@ColorInt int normalTextColor) {
        // Setting this is what allows applyTextColors to build a ColorStateList at all.
        this.params.normalTextColor = normalTextColor;
        return this;
    }

    public UiHelper<TUI> setFocusedTextColor(@ColorInt int focusedTextColor) {
        // Focused text colour.
        this.params.focusedTextColor = focusedTextColor;
        return this;
    }

    public UiHelper<TUI> setPressedTextColor(@ColorInt int pressedTextColor) {
        // Pressed text colour, which wins over every other state when the view matches several.
        this.params.pressedTextColor = pressedTextColor;
        return this;
    }

    public UiHelper<TUI> setSelectedTextColor(@ColorInt int selectedTextColor) {
        // Selected text colour.
        this.params.selectedTextColor = selectedTextColor;
        return this;
    }

    public UiHelper<TUI> setDisabledTextColor(@ColorInt int disabledTextColor) {
        // Disabled text colour.
        this.params.disabledTextColor = disabledTextColor;
        return this;
    }

    // --------- 文字组件的属性
    public UiHelper<TUI> setLeftDrawableWidth(@Px int leftDrawableWidth) {
        // Pixels; 0 means the left normal drawable's intrinsic width.
        this.params.leftDrawableWidth = leftDrawableWidth;
        return this;
    }

    public UiHelper<TUI> setLeftDrawableHeight(@Px int leftDrawableHeight) {
        // Pixels; 0 means the left normal drawable's intrinsic height.
        this.params.leftDrawableHeight = leftDrawableHeight;
        return this;
    }

    public UiHelper<TUI> setLeftAlign(int leftAlign) {
        // Takes the raw number without a range check; values other than 0, 1 and 2 behave like 1
        // in adjustCompoundDrawableBounds.
        this.params.leftAlign = leftAlign;
        return this;
    }

    public UiHelper<TUI> setLeftNormalDrawable(Drawable leftNormalDrawable) {
        // When no tint is set, buildStateDrawable calls setBounds on this same object, so an
        // instance also used elsewhere gets its bounds changed too.
        this.params.leftNormalDrawable = leftNormalDrawable;
        return this;
    }

    public UiHelper<TUI> setLeftNormalColor(@ColorInt int leftNormalColor) {
        this.params.leftNormalColor = leftNormalColor;
        return this;
    }

    public UiHelper<TUI> setLeftFocusedDrawable(Drawable leftFocusedDrawable) {
        // Focused left drawable, sized to the left side's size rather than its own.
        this.params.leftFocusedDrawable = leftFocusedDrawable;
        return this;
    }

    public UiHelper<TUI> setLeftFocusedColor(@ColorInt int leftFocusedColor) {
        // Tint for the focused left drawable.
        this.params.leftFocusedColor = leftFocusedColor;
        return this;
    }

    public UiHelper<TUI> setLeftPressedDrawable(Drawable leftPressedDrawable) {
        // Pressed left drawable.
        this.params.leftPressedDrawable = leftPressedDrawable;
        return this;
    }

    public UiHelper<TUI> setLeftPressedColor(@ColorInt int leftPressedColor) {
        // Tint for the pressed left drawable.
        this.params.leftPressedColor = leftPressedColor;
        return this;
    }

    public UiHelper<TUI> setLeftSelectedDrawable(Drawable leftSelectedDrawable) {
        // Selected left drawable.
        this.params.leftSelectedDrawable = leftSelectedDrawable;
        return this;
    }

    public UiHelper<TUI> setLeftSelectedColor(@ColorInt int leftSelectedColor) {
        // Tint for the selected left drawable.
        this.params.leftSelectedColor = leftSelectedColor;
        return this;
    }

    public UiHelper<TUI> setLeftDisabledDrawable(Drawable leftDisabledDrawable) {
        // Disabled left drawable.
        this.params.leftDisabledDrawable = leftDisabledDrawable;
        return this;
    }

    public UiHelper<TUI> setLeftDisabledColor(@ColorInt int leftDisabledColor) {
        // Tint for the disabled left drawable.
        this.params.leftDisabledColor = leftDisabledColor;
        return this;
    }



    public UiHelper<TUI> setTopDrawableWidth(@Px int topDrawableWidth) {
        // Pixels; 0 means intrinsic width of the top normal drawable.
        this.params.topDrawableWidth = topDrawableWidth;
        return this;
    }

    public UiHelper<TUI> setTopDrawableHeight(@Px int topDrawableHeight) {
        // Pixels; 0 means intrinsic height of the top normal drawable.
        this.params.topDrawableHeight = topDrawableHeight;
        return this;
    }

    public UiHelper<TUI> setTopAlign(int topAlign) {
        // Horizontal alignment of the top drawable: 0 left, 2 right, anything else centred.
        this.params.topAlign = topAlign;
        return this;
    }

    public UiHelper<TUI> setTopNormalDrawable(Drawable topNormalDrawable) {
        // Required for the top side to show anything.
        this.params.topNormalDrawable = topNormalDrawable;
        return this;
    }

    public UiHelper<TUI> setTopNormalColor(@ColorInt int topNormalColor) {
        this.params.topNormalColor = topNormalColor;
        return this;
    }

    public UiHelper<TUI> setTopFocusedDrawable(Drawable topFocusedDrawable) {
        this.params.topFocusedDrawable = topFocusedDrawable;
        return this;
    }

    public UiHelper<TUI> setTopFocusedColor(@ColorInt int topFocusedColor) {
        this.params.topFocusedColor = topFocusedColor;
        return this;
    }

    public UiHelper<TUI> setTopPressedDrawable(Drawable topPressedDrawable) {
        this.params.topPressedDrawable = topPressedDrawable;
        return this;
    }

    public UiHelper<TUI> setTopPressedColor(@ColorInt int topPressedColor) {
        this.params.topPressedColor = topPressedColor;
        return this;
    }

    public UiHelper<TUI> setTopSelectedDrawable(Drawable topSelectedDrawable) {
        this.params.topSelectedDrawable = topSelectedDrawable;
        return this;
    }

    public UiHelper<TUI> setTopSelectedColor(@ColorInt int topSelectedColor) {
        this.params.topSelectedColor = topSelectedColor;
        return this;
    }

    public UiHelper<TUI> setTopDisabledDrawable(Drawable topDisabledDrawable) {
        this.params.topDisabledDrawable = topDisabledDrawable;
        return this;
    }

    public UiHelper<TUI> setTopDisabledColor(@ColorInt int topDisabledColor) {
        this.params.topDisabledColor = topDisabledColor;
        return this;
    }

    public UiHelper<TUI> setRightDrawableWidth(@Px int rightDrawableWidth) {
        // Pixels; 0 means intrinsic width of the right normal drawable.
        this.params.rightDrawableWidth = rightDrawableWidth;
        return this;
    }

    public UiHelper<TUI> setRightDrawableHeight(@Px int rightDrawableHeight) {
        this.params.rightDrawableHeight = rightDrawableHeight;
        return this;
    }

    public UiHelper<TUI> setRightAlign(int rightAlign) {
        // Vertical alignment of the right drawable, same codes as leftAlign.
        this.params.rightAlign = rightAlign;
        return this;
    }

    public UiHelper<TUI> setRightNormalDrawable(Drawable rightNormalDrawable) {
        // Required for the right side to show anything.
        this.params.rightNormalDrawable = rightNormalDrawable;
        return this;
    }

    public UiHelper<TUI> setRightNormalColor(@ColorInt int rightNormalColor) {
        this.params.rightNormalColor = rightNormalColor;
        return this;
    }

    public UiHelper<TUI> setRightFocusedDrawable(Drawable rightFocusedDrawable) {
        this.params.rightFocusedDrawable = rightFocusedDrawable;
        return this;
    }

    public UiHelper<TUI> setRightFocusedColor(@ColorInt int rightFocusedColor) {
        this.params.rightFocusedColor = rightFocusedColor;
        return this;
    }

    public UiHelper<TUI> setRightPressedDrawable(Drawable rightPressedDrawable) {
        this.params.rightPressedDrawable = rightPressedDrawable;
        return this;
    }

    public UiHelper<TUI> setRightPressedColor(@ColorInt int rightPressedColor) {
        this.params.rightPressedColor = rightPressedColor;
        return this;
    }

    public UiHelper<TUI> setRightSelectedDrawable(Drawable rightSelectedDrawable) {
        this.params.rightSelectedDrawable = rightSelectedDrawable;
        return this;
    }

    public UiHelper<TUI> setRightSelectedColor(@ColorInt int rightSelectedColor) {
        this.params.rightSelectedColor = rightSelectedColor;
        return this;
    }

    public UiHelper<TUI> setRightDisabledDrawable(Drawable rightDisabledDrawable) {
        this.params.rightDisabledDrawable = rightDisabledDrawable;
        return this;
    }

    public UiHelper<TUI> setRightDisabledColor(@ColorInt int rightDisabledColor) {
        this.params.rightDisabledColor = rightDisabledColor;
        return this;
    }

    public UiHelper<TUI> setBottomDrawableWidth(@Px int bottomDrawableWidth) {
        // Pixels; 0 means intrinsic width of the bottom normal drawable.
        this.params.bottomDrawableWidth = bottomDrawableWidth;
        return this;
    }

    public UiHelper<TUI> setBottomDrawableHeight(@Px int bottomDrawableHeight) {
        this.params.bottomDrawableHeight = bottomDrawableHeight;
        return this;
    }

    public UiHelper<TUI> setBottomAlign(int bottomAlign) {
        // Horizontal alignment of the bottom drawable, same codes as topAlign.
        this.params.bottomAlign = bottomAlign;
        return this;
    }

    public UiHelper<TUI> setBottomNormalDrawable(Drawable bottomNormalDrawable) {
        // Required for the bottom side to show anything.
        this.params.bottomNormalDrawable = bottomNormalDrawable;
        return this;
    }

    public UiHelper<TUI> setBottomNormalColor(@ColorInt int bottomNormalColor) {
        this.params.bottomNormalColor = bottomNormalColor;
        return this;
    }

    public UiHelper<TUI> setBottomFocusedDrawable(Drawable bottomFocusedDrawable) {
        this.params.bottomFocusedDrawable = bottomFocusedDrawable;
        return this;
    }

    public UiHelper<TUI> setBottomFocusedColor(@ColorInt int bottomFocusedColor) {
        this.params.bottomFocusedColor = bottomFocusedColor;
        return this;
    }

    public UiHelper<TUI> setBottomPressedDrawable(Drawable bottomPressedDrawable) {
        this.params.bottomPressedDrawable = bottomPressedDrawable;
        return this;
    }

    public UiHelper<TUI> setBottomPressedColor(@ColorInt int bottomPressedColor) {
        this.params.bottomPressedColor = bottomPressedColor;
        return this;
    }

    public UiHelper<TUI> setBottomSelectedDrawable(Drawable bottomSelectedDrawable) {
        this.params.bottomSelectedDrawable = bottomSelectedDrawable;
        return this;
    }

    public UiHelper<TUI> setBottomSelectedColor(@ColorInt int bottomSelectedColor) {
        this.params.bottomSelectedColor = bottomSelectedColor;
        return this;
    }

    public UiHelper<TUI> setBottomDisabledDrawable(Drawable bottomDisabledDrawable) {
        this.params.bottomDisabledDrawable = bottomDisabledDrawable;
        return this;
    }

    public UiHelper<TUI> setBottomDisabledColor(@ColorInt int bottomDisabledColor) {
        this.params.bottomDisabledColor = bottomDisabledColor;
        return this;
    }

    // ------------ 图片组件的属性
    public UiHelper<TUI> setImageNormalDrawable(Drawable imageNormalDrawable) {
        // Needed for any image state to show: without it, applyImageDrawable gets null from
        // buildStateDrawable and leaves the view alone.
        this.params.imageNormalDrawable = imageNormalDrawable;
        return this;
    }

    public UiHelper<TUI> setImageNormalColor(@ColorInt int imageNormalColor) {
        // Tint for the normal image.
        this.params.imageNormalColor = imageNormalColor;
        return this;
    }

    public UiHelper<TUI> setImageFocusedDrawable(Drawable imageFocusedDrawable) {
        this.params.imageFocusedDrawable = imageFocusedDrawable;
        return this;
    }

    public UiHelper<TUI> setImageFocusedColor(@ColorInt int imageFocusedColor) {
        this.params.imageFocusedColor = imageFocusedColor;
        return this;
    }

    public UiHelper<TUI> setImagePressedDrawable(Drawable imagePressedDrawable) {
        this.params.imagePressedDrawable = imagePressedDrawable;
        return this;
    }

    public UiHelper<TUI> setImagePressedColor(@ColorInt int imagePressedColor) {
        this.params.imagePressedColor = imagePressedColor;
        return this;
    }

    public UiHelper<TUI> setImageSelectedDrawable(Drawable imageSelectedDrawable) {
        this.params.imageSelectedDrawable = imageSelectedDrawable;
        return this;
    }

    public UiHelper<TUI> setImageSelectedColor(@ColorInt int imageSelectedColor) {
        this.params.imageSelectedColor = imageSelectedColor;
        return this;
    }

    public UiHelper<TUI> setImageDisabledDrawable(Drawable imageDisabledDrawable) {
        this.params.imageDisabledDrawable = imageDisabledDrawable;
        return this;
    }

    public UiHelper<TUI> setImageDisabledColor(@ColorInt int imageDisabledColor) {
        this.params.imageDisabledColor = imageDisabledColor;
        return this;
    }



    /**
     * 设置面板背景
     */
    public UiHelper<TUI> applyStateBackground() {

        // A new builder on every call, so repeated calls rebuild the whole background from the
        // current params rather than editing the previous one.
        SelectorDrawableBuilder builder = SelectorDrawableBuilder.create();


        // 背景
        builder.setNormalSolidColor(params.normalSolidColor)
                .setPressedSolidColor(params.pressedSolidColor)
                .setSelectedSolidColor(params.selectedSolidColor)
                .setFocusedSolidColor(params.focusedSolidColor)
                .setDisabledSolidColor(params.disabledSolidColor);
        // Width and colour go to the builder together per state; a state with width 0 and colour
        // -2 is passed through unchanged.
        builder.setNormalStroke(params.normalStrokeWidth, params.normalStrokeColor)
                .setPressedStroke(params.pressedStrokeWidth, params.pressedStrokeColor)
                .setSelectedStroke(params.selectedStrokeWidth, params.selectedStrokeColor)
                .setFocusedStroke(params.focusedStrokeWidth, params.focusedStrokeColor)
                .setDisabledStroke(params.disabledStrokeWidth, params.disabledStrokeColor);
        // Worked case: cornerRadius 8 rounds every corner by 8; cornerRadius 0 with cornerTopLeft
        // 8 and the other corners 0 gives {8,8,0,0,0,0,0,0}, rounding only the top-left corner.
        if (params.cornerRadius > 0) {
            builder.setAllCornerRadii(params.cornerRadius);
        } else {
            // Eight floats, an x and a y radius for each corner in the order top-left, top-right,
            // bottom-right, bottom-left; each pair repeats one value, so every corner is circular.
            var arrayOf = new float[]{
                    params.cornerTopLeft, params.cornerTopLeft,
                    params.cornerTopRight, params.cornerTopRight,
                    params.cornerBottomRight, params.cornerBottomRight,
                    params.cornerBottomLeft, params.cornerBottomLeft
            };
            builder.setCornerRadii(arrayOf);//没有统一圆角时，分别设置各角的圆角
        }
        // The ripple colour goes to the builder even when it is the -2 marker.
        builder.setRippleColor(params.rippleColor);
        // buildColorStates returns null for a state with no gradient colours, so the builder gets
        // null for that state; the orientation is passed even then.
        builder.setNormalGradient(params.normalOrientation, buildColorStates(params.normalGradientStart, params.normalGradientCenter, params.normalGradientEnd))
                .setPressedGradient(params.pressedOrientation, buildColorStates(params.pressedGradientStart, params.pressedGradientCenter, params.pressedGradientEnd))
                .setSelectedGradient(params.selectedOrientation, buildColorStates(params.selectedGradientStart, params.selectedGradientCenter, params.selectedGradientEnd))
                .setFocusedGradient(params.focusedOrientation, buildColorStates(params.focusedGradientStart, params.focusedGradientCenter, params.focusedGradientEnd))
                .setDisabledGradient(params.disabledOrientation, buildColorStates(params.disabledGradientStart, params.disabledGradientCenter, params.disabledGradientEnd));


        // The emptiness test below decides whether the built drawable is used at all.
        StateListDrawable stateListDrawable = builder.build();
        //判断不为空才调用
        if (!DrawableUtils2.isStateDrawableEmpty(stateListDrawable)) {
            // Only a result that DrawableUtils2.isStateDrawableEmpty finds non-empty is handed to
            // the view, so a helper with nothing set makes no applyBackground call.
            params.view.applyBackground(stateListDrawable);
        }
        return this;
    }

    /**
     * Builds a ColorStateList from the set text colours and gives it to a TUITextStyleView; for
     * any other view type nothing happens.
     */
    public UiHelper<TUI> applyTextColors() {
        // With no normal colour, nothing is applied, even if pressed or other state colours are
        // set.
        if (params.normalTextColor == -2/*未设置正常状态的字体颜色时不处理*/) {
            return this;
        }

        if (params.view instanceof TUITextStyleView) {
            // Two parallel lists keep each state set at the same index as its colour;
            // ColorStateList uses the first state set that matches, so the adding order pressed,
            // focused, selected, disabled, normal is the priority order.
            List<int[]> statesList = new ArrayList<>();
            List<Integer> colorList = new ArrayList<>();

            //只加入已设置的状态颜色
            if (params.pressedTextColor != -2) {
                // Worked case: with only pressed 0xFF0000FF and normal 0xFF000000 set, the states
                // are {STATE_SETS[0], STATE_SETS[4]} and the colours {0xFF0000FF, 0xFF000000}, so
                // a pressed view uses the first colour and any other state the second.
                statesList.add(SelectorDrawableBuilder.STATE_SETS[0]);
                colorList.add(params.pressedTextColor);
            }
            if (params.focusedTextColor != -2) {
                statesList.add(SelectorDrawableBuilder.STATE_SETS[1]);
                colorList.add(params.focusedTextColor);
            }
            if (params.selectedTextColor != -2) {
                statesList.add(SelectorDrawableBuilder.STATE_SETS[2]);
                colorList.add(params.selectedTextColor);
            }
            if (params.disabledTextColor != -2) {
                statesList.add(SelectorDrawableBuilder.STATE_SETS[3]);
                colorList.add(params.disabledTextColor);
            }
            if (params.normalTextColor != -2) {
                // Added last, so every other state set is tried before it.
                statesList.add(SelectorDrawableBuilder.STATE_SETS[4]);
                colorList.add(params.normalTextColor);
            }

            // Both arrays are sized from statesList, which matches colorList because the two grew
            // together.
            var states = statesList.toArray(new int[statesList.size()][]);
            // Turns the boxed colours into the int[] that the ColorStateList constructor takes,
            // index for index with states.
            var colors = TimeFormatUtils.toIntArray(colorList.toArray(new Integer[statesList.size()]));
            ((TUITextStyleView) params.view).applyTextColor(new ColorStateList(states, colors));
        }
        return this;
    }

    /**
     * Builds one drawable per side and hands all four to a TUITextStyleView as one array in the
     * order left, top, right, bottom; other view types get nothing.
     */
    public UiHelper<TUI> applyCompoundDrawables() {
        if (params.view instanceof TUITextStyleView) {
            // Each state's drawable is tinted before it goes into the list, and the side's width
            // and height, 0 meaning intrinsic, size every state alike; a null result leaves that
            // slot of the array null.
            var leftDrawable = buildStateDrawable(
                    tintDrawableIfSet(params.leftNormalDrawable, params.leftNormalColor),
                    tintDrawableIfSet(params.leftFocusedDrawable, params.leftFocusedColor),
                    tintDrawableIfSet(params.leftPressedDrawable, params.leftPressedColor),
                    tintDrawableIfSet(params.leftSelectedDrawable, params.leftSelectedColor),
                    tintDrawableIfSet(params.leftDisabledDrawable, params.leftDisabledColor),
                    params.leftDrawableWidth,
                    params.leftDrawableHeight);
            // Top side, built from the top fields with the same rules.
            var topDrawable = buildStateDrawable(
                    tintDrawableIfSet(params.topNormalDrawable, params.topNormalColor),
                    tintDrawableIfSet(params.topFocusedDrawable, params.topFocusedColor),
                    tintDrawableIfSet(params.topPressedDrawable, params.topPressedColor),
                    tintDrawableIfSet(params.topSelectedDrawable, params.topSelectedColor),
                    tintDrawableIfSet(params.topDisabledDrawable, params.topDisabledColor),
                    params.topDrawableWidth,
                    params.topDrawableHeight);
            // Right side, built from the right fields with the same rules.
            var rightDrawable = buildStateDrawable(
                    tintDrawableIfSet(params.rightNormalDrawable, params.rightNormalColor),
                    tintDrawableIfSet(params.rightFocusedDrawable, params.rightFocusedColor),
                    tintDrawableIfSet(params.rightPressedDrawable, params.rightPressedColor),
                    tintDrawableIfSet(params.rightSelectedDrawable, params.rightSelectedColor),
                    tintDrawableIfSet(params.rightDisabledDrawable, params.rightDisabledColor),
                    params.rightDrawableWidth,
                    params.rightDrawableHeight);
            // Bottom side, built from the bottom fields with the same rules.
            var bottomDrawable = buildStateDrawable(
                    tintDrawableIfSet(params.bottomNormalDrawable, params.bottomNormalColor),
                    tintDrawableIfSet(params.bottomFocusedDrawable, params.bottomFocusedColor),
                    tintDrawableIfSet(params.bottomPressedDrawable, params.bottomPressedColor),
                    tintDrawableIfSet(params.bottomSelectedDrawable, params.bottomSelectedColor),
                    tintDrawableIfSet(params.bottomDisabledDrawable, params.bottomDisabledColor),
                    params.bottomDrawableWidth,
                    params.bottomDrawableHeight);
            ((TUITextStyleView)params.view).applyCompoundDrawables(new Drawable[]{leftDrawable,topDrawable,rightDrawable,bottomDrawable});
        }

        return this;
    }


    //调整drawable的位置
    public UiHelper<TUI> adjustCompoundDrawableBounds(TextView textView) {
        // getCompoundDrawables returns left, top, right and bottom at indexes 0 to 3, any of them
        // null; the drawables are moved in place with setBounds, so this works on the drawables
        // the text view already holds.
        var drawables = textView.getCompoundDrawables();

        // Content width and height inside the padding. Before measurement the measured size is 0,
        // so these are 0 or less, none of the smaller-than tests below passes and nothing moves.
        var horizontalDrawableBounds = textView.getMeasuredWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        var verticalDrawableBounds = textView.getMeasuredHeight() - textView.getPaddingTop() - textView.getPaddingBottom();

        if (drawables[0] != null) {
            // Only a drawable shorter than the content height is realigned; one as tall or taller
            // keeps its bounds.
            if (drawables[0].getBounds().height() < verticalDrawableBounds) {
                int paddingTopBounds = drawables[1] != null ? drawables[1].getBounds().height() : 0;
                int paddingBottomBounds = drawables[3] != null ? drawables[3].getBounds().height() : 0;
                // Worked case: content height 100 with top and bottom drawables 30 and 10 high
                // gives 100/2 - ((100-10-30)/2 + 30) = 50 - 60 = -10; with no top or bottom
                // drawable it is 50 - 50 = 0. Integer division truncates, so odd heights lose half
                // a pixel.
                var leftDrawableAlignOffsetY = verticalDrawableBounds / 2 - ((verticalDrawableBounds - paddingBottomBounds - paddingTopBounds) / 2 + paddingTopBounds);
                // 0: 靠上, 1: 居中, 2: 靠下
                switch (params.leftAlign) {
                    case 1:
                        break;
                    case 0:
                        // Shift binds more loosely than minus, so this subtracts (content height -
                        // drawable height) >> 1: content 100 and drawable 20 give 40, so a centred
                        // offset of 0 becomes -40 and the drawable moves up 40 px. The guard above
                        // keeps the difference positive, so the shift equals halving.
                        leftDrawableAlignOffsetY -= verticalDrawableBounds - drawables[0].getBounds().height() >> 1;
                        break;
                    case 2:
                        // The same amount is added instead: with the numbers above the offset
                        // becomes +40 and the drawable moves 40 px down.
                        leftDrawableAlignOffsetY += verticalDrawableBounds - drawables[0].getBounds().height() >> 1;
                        break;
                }
                // Keeps left, right and the old height, which is read before setBounds runs, and
                // replaces only the vertical position. The offset never depends on the current
                // top, so calling the method twice gives the same bounds.
                drawables[0].setBounds(drawables[0].getBounds().left, leftDrawableAlignOffsetY,
                        drawables[0].getBounds().right, leftDrawableAlignOffsetY + drawables[0].getBounds().height());
            }
        }

        if (drawables[1] != null) {
            // Only a top drawable narrower than the content width is realigned.
            if (drawables[1].getBounds().width() < horizontalDrawableBounds) {
                int paddingLeftBounds = drawables[0] != null ? drawables[0].getBounds().width() : 0;
                int paddingRightBounds = drawables[2] != null ? drawables[2].getBounds().width() : 0;
                // Horizontal counterpart of the left case: content width 200 with a left drawable
                // 24 wide and no right one gives 100 - ((200-0-24)/2 + 24) = 100 - 112 = -12.
                var topDrawableAlignOffsetX = horizontalDrawableBounds / 2 - ((horizontalDrawableBounds - paddingRightBounds - paddingLeftBounds) / 2 + paddingLeftBounds);
                // 0: 靠左, 1: 居中, 2: 靠右
                switch (params.topAlign) {
                    case 1:
                        break;
                    case 0:
                        // Content 200 and drawable 40 give (200-40) >> 1 = 80 subtracted, moving
                        // the top drawable 80 px left of its centred offset.
                        topDrawableAlignOffsetX -= horizontalDrawableBounds - drawables[1].getBounds().width() >> 1;
                        break;
                    case 2:
                        // The same 80 px is added, moving it right instead.
                        topDrawableAlignOffsetX += horizontalDrawableBounds - drawables[1].getBounds().width() >> 1;
                        break;
                }
                // Replaces left and right with the offset and offset plus width, keeping top and
                // bottom; the width is read before setBounds changes it.
                drawables[1].setBounds(topDrawableAlignOffsetX, drawables[1].getBounds().top,
                        drawables[1].getBounds().width() + topDrawableAlignOffsetX, drawables[1].getBounds().bottom);
            }
        }

        if (drawables[2] != null) {
            // Right drawable: same vertical test and arithmetic as the left one, with its own
            // height.
            if (drawables[2].getBounds().height() < verticalDrawableBounds) {
                int paddingTopBounds = drawables[1] != null ? drawables[1].getBounds().height() : 0;
                int paddingBottomBounds = drawables[3] != null ? drawables[3].getBounds().height() : 0;
                // Uses the same top and bottom drawable heights as the left case, so left and
                // right drawables of equal height get equal centred offsets.
                var rightDrawableAlignOffsetY = verticalDrawableBounds / 2 - ((verticalDrawableBounds - paddingBottomBounds - paddingTopBounds) / 2 + paddingTopBounds);


                // Same alignment codes as leftAlign; values other than 0 and 2 keep the centred
                // offset.
                switch (params.rightAlign) {
                    case 1:
                        break;
                    case 0:
                        rightDrawableAlignOffsetY -= verticalDrawableBounds - drawables[2].getBounds().height() >> 1;
                        break;
                    case 2:
                        rightDrawableAlignOffsetY += verticalDrawableBounds - drawables[2].getBounds().height() >> 1;
                        break;
                }
                // Replaces only the vertical position, as for the left drawable.
                drawables[2].setBounds(drawables[2].getBounds().left, rightDrawableAlignOffsetY,
                        drawables[2].getBounds().right, rightDrawableAlignOffsetY + drawables[2].getBounds().height());
            }
        }

        if (drawables[3] != null) {
            // Bottom drawable: same horizontal test and arithmetic as the top one, with its own
            // width.
            if (drawables[3].getBounds().width() < horizontalDrawableBounds) {
                int paddingLeftBounds = drawables[0] != null ? drawables[0].getBounds().width() : 0;
                int paddingRightBounds = drawables[2] != null ? drawables[2].getBounds().width() : 0;
                // Shares the left and right widths with the top case, so equal-width top and
                // bottom drawables get equal centred offsets.
                var bottomDrawableAlignOffsetX = horizontalDrawableBounds / 2 - ((horizontalDrawableBounds - paddingRightBounds - paddingLeftBounds) / 2 + paddingLeftBounds);

                // Same alignment codes as topAlign; values other than 0 and 2 keep the centred
                // offset.
                switch (params.bottomAlign) {
                    case 1:
                        break;
                    case 0:
                        bottomDrawableAlignOffsetX -= horizontalDrawableBounds - drawables[3].getBounds().width() >> 1;
                        break;
                    case 2:
                        bottomDrawableAlignOffsetX += horizontalDrawableBounds - drawables[3].getBounds().width() >> 1;
                        break;
                }
                // Replaces only the horizontal position, as for the top drawable.
                drawables[3].setBounds(bottomDrawableAlignOffsetX, drawables[3].getBounds().top,
                        drawables[3].getBounds().width() + bottomDrawableAlignOffsetX, drawables[3].getBounds().bottom);
            }
        }

        return this;
    }

    /**
     * 设置图片控件的状态 drawable
     */
    public UiHelper<TUI> applyImageDrawable() {
        // Sizes of -1 make buildStateDrawable fall back to the normal image's intrinsic size. The
        // drawable is built and tinted before the view type is checked, so that work happens for
        // every view type.
        var tintDrawable = buildStateDrawable(
                tintDrawableIfSet(params.imageNormalDrawable, params.imageNormalColor),
                tintDrawableIfSet(params.imageFocusedDrawable, params.imageFocusedColor),
                tintDrawableIfSet(params.imagePressedDrawable, params.imagePressedColor),
                tintDrawableIfSet(params.imageSelectedDrawable, params.imageSelectedColor),
                tintDrawableIfSet(params.imageDisabledDrawable, params.imageDisabledColor), -1 , -1);
        // A null drawable means no normal image was set, and applyBackgroundDrawable is then not
        // called.
        if (params.view instanceof TUIImageView&&tintDrawable!=null) {
            ((TUIImageView) params.view).applyBackgroundDrawable(tintDrawable);
        }
        return this;
    }

    /**
     * 将各状态的 drawable 组合成 StateListDrawable 并统一设置大小；
     * 没有非默认状态的 drawable 时直接返回默认 drawable，默认 drawable 为空时返回 null。
     */
    private static Drawable buildStateDrawable(Drawable defaultDrawable, Drawable focusedDrawable, Drawable pressedDrawable, Drawable selectedDrawable, Drawable disabledDrawable, int bitmapWidth, int bitmapHeight) {
        // Without a default drawable the whole side is dropped, including any pressed or other
        // state drawable passed in.
        if (defaultDrawable == null) {
            return null;
        }

        // Width and height fall back separately: a 24x24 icon with width 0 and height 48 gets
        // bounds 24 wide and 48 high.
        if (bitmapWidth <= 0)
            bitmapWidth = defaultDrawable.getIntrinsicWidth();

        if (bitmapHeight <= 0)
            bitmapHeight = defaultDrawable.getIntrinsicHeight();


        // States are added in the order pressed, focused, selected, disabled, and
        // StateListDrawable picks the first matching entry, so a view that is both pressed and
        // focused shows the pressed drawable.
        StateListDrawable stateListDrawable = new StateListDrawable();
        if (pressedDrawable != null) {
            // Every state drawable gets the side's size, whatever its own intrinsic size.
            pressedDrawable.setBounds(0, 0, bitmapWidth, bitmapHeight);//设置图片大小
            stateListDrawable.addState(SelectorDrawableBuilder.STATE_SETS[0], pressedDrawable);//按下
        }
        if (focusedDrawable != null) {
            focusedDrawable.setBounds(0, 0, bitmapWidth, bitmapHeight);//设置图片大小
            stateListDrawable.addState(SelectorDrawableBuilder.STATE_SETS[1], focusedDrawable);//获取焦点
        }
        if (selectedDrawable != null) {
            selectedDrawable.setBounds(0, 0, bitmapWidth, bitmapHeight);//设置图片大小
            stateListDrawable.addState(SelectorDrawableBuilder.STATE_SETS[2], selectedDrawable);//被选择
        }
        if (disabledDrawable != null) {
            disabledDrawable.setBounds(0, 0, bitmapWidth, bitmapHeight);//设置图片大小
            stateListDrawable.addState(SelectorDrawableBuilder.STATE_SETS[3], disabledDrawable);//禁用状态
        }
        //如果为空，就说明没有这些非默认状态的drawable,就使用默认的
        if (DrawableUtils2.isStateDrawableEmpty(stateListDrawable)) {
            // Only the default was given, so it is returned on its own at the side's size instead
            // of as a one-entry list.
            defaultDrawable.setBounds(0, 0, bitmapWidth, bitmapHeight);//设置图片大小
            return defaultDrawable;
        }

        // The default is added last so every specific state is tried first; it uses the final
        // entry of STATE_SETS.
        stateListDrawable.addState(SelectorDrawableBuilder.STATE_SETS[SelectorDrawableBuilder.STATE_SETS.length - 1], defaultDrawable);//正常
        // Bounds are also set on the list itself, so it carries the side's size wherever it is
        // used.
        stateListDrawable.setBounds(0, 0, bitmapWidth, bitmapHeight);//设置图片大小
        return stateListDrawable;
    }

    /**
     * 设置了颜色时给 drawable 着色，否则原样返回
     */
    private static Drawable tintDrawableIfSet(Drawable drawable, int tintColor) {
        // A null drawable stays null, so a missing state adds no entry; a -2 colour skips tinting.
        if (null == drawable || tintColor == -2) {
            return drawable;
        }
        // Whatever DrawableUtils2.tintDrawable returns takes the place of the original in the
        // state list.
        return DrawableUtils2.tintDrawable(drawable, tintColor);
    }


    /**
     * 获取方向
     */
    private static GradientDrawable.Orientation orientationFromIndex(int index) {
        switch (index) {
            case 0:
                return GradientDrawable.Orientation.TOP_BOTTOM;
            case 1:
                return GradientDrawable.Orientation.LEFT_RIGHT;
            case 2:
                return GradientDrawable.Orientation.TL_BR;
            case 3:
                return GradientDrawable.Orientation.BL_TR;
        }
        // Any value outside 0 to 3 lands here, so 7 gives LEFT_RIGHT, not the TOP_BOTTOM that
        // index 0 gives.
        return GradientDrawable.Orientation.LEFT_RIGHT;
    }

    /**
     * 构建颜色渐变配置数组
     */
    private static int[] buildColorStates(int start, int center, int end) {
        //所有颜色都未设置，就返回空
        if (start == -2 && center == -2 && end == -2) {
            // Null tells the builder this state has no gradient.
            return null;
        }
        //中间色未设置,说明渐变色只有两端
        if (center == -2) {
            // Example: start 0xFFFF0000 with centre and end unset gives {0xFFFF0000, 0}; colour 0
            // is fully transparent, so the gradient fades the start colour out.
            return new int[]{start == -2 ? 0 : start, end == -2 ? 0 : end};
        }

        // Three stops; the centre is known here not to be -2, so only the ends need the 0
        // substitution: start unset, centre 0xFF00FF00, end 0xFF0000FF gives {0, 0xFF00FF00,
        // 0xFF0000FF}.
        return new int[]{start == -2 ? 0 : start, center, end == -2 ? 0 : end};
    }

    /*
     * The names that the views' callers use for the setters above.
     */

    public UiHelper<TUI> setRadius(@Px int radius) {
        // Same override rule as setCornerRadius: a value above 0 replaces the per-corner values.
        return setCornerRadius(radius);
    }

    public UiHelper<TUI> setBottomLeftRadius(@Px int radius) {
        // Per-corner value, used only while the uniform radius is 0 or less.
        return setCornerBottomLeft(radius);
    }

    public UiHelper<TUI> setBottomRightRadius(@Px int radius) {
        // Per-corner value, used only while the uniform radius is 0 or less.
        return setCornerBottomRight(radius);
    }

    public UiHelper<TUI> setSolidColor(@ColorInt int color) {
        // setSolidColor, setBackgroundColor and setNormalBackgroundColor all set only the
        // normal-state solid colour; the pressed and other states keep their own values.
        return setNormalSolidColor(color);
    }

    public UiHelper<TUI> setBackgroundColor(@ColorInt int color) {
        return setNormalSolidColor(color);
    }

    public UiHelper<TUI> setNormalBackgroundColor(@ColorInt int color) {
        return setNormalSolidColor(color);
    }

    public UiHelper<TUI> setPressedBackgroundColor(@ColorInt int color) {
        // Pressed-state solid colour under its background-colour name.
        return setPressedSolidColor(color);
    }

    public UiHelper<TUI> setSelectedBackgroundColor(@ColorInt int color) {
        // Selected-state solid colour under its background-colour name.
        return setSelectedSolidColor(color);
    }

    public UiHelper<TUI> setBorderWidth(@Px int width) {
        // Normal-state stroke width only; the other states' widths are unchanged.
        return setNormalStrokeWidth(width);
    }

    public UiHelper<TUI> setBorderColor(@ColorInt int color) {
        // Normal-state stroke colour only.
        return setNormalStrokeColor(color);
    }

    public UiHelper<TUI> setStartColor(@ColorInt int color) {
        // Normal-state gradient start; the other states' gradients are unchanged.
        return setNormalGradientStart(color);
    }

    public UiHelper<TUI> setCenterColor(@ColorInt int color) {
        // Setting the centre makes the normal gradient three stops, with unset ends filled with 0.
        return setNormalGradientCenter(color);
    }

    public UiHelper<TUI> setEndColor(@ColorInt int color) {
        // Normal-state gradient end.
        return setNormalGradientEnd(color);
    }

    public UiHelper<TUI> setGradientOrientation(GradientDrawable.Orientation orientation) {
        // Normal-state gradient direction only.
        return setNormalOrientation(orientation);
    }

    public UiHelper<TUI> setDrawableRight(Drawable drawable) {
        // Right-side normal drawable, which the whole right state list depends on.
        return setRightNormalDrawable(drawable);
    }

    /**
     * The picture of an image view; on a text view, the drawable shown after the text.
     */
    public UiHelper<TUI> setDrawable(Drawable drawable) {
        // Stores the same drawable object in two places; which one shows depends on the view type
        // checks in applyCompoundDrawables and applyImageDrawable.
        setImageNormalDrawable(drawable);
        return setRightNormalDrawable(drawable);
    }

    /**
     * Applies everything set so far: background, and for the views that have them, text colours,
     * compound drawables and the image.
     */
    public UiHelper<TUI> apply() {
        // Background first, then text colours, compound drawables and image; each step reads
        // params on its own, and since applyImageDrawable returns this, the chain returns this
        // helper. adjustCompoundDrawableBounds is not part of it and needs a measured text view.
        applyStateBackground();
        applyTextColors();
        applyCompoundDrawables();
        return applyImageDrawable();
    }
}
