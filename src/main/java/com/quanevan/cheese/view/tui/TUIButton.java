/*
 * Gives a Button a state-dependent background, text colors and compound drawables, all parsed from
 * its XML attributes into a UiHelper. Each constructor runs the same initAttributes step after the
 * superclass is set up, and the helper is built around this view as a TUITextStyleView. The
 * interface methods below forward the helper's results to the standard Button setters. On every
 * size change the compound drawable bounds are recomputed so the drawables fit the new size.
 */
package com.quanevan.cheese.view.tui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanevan.cheese.R;

/**
 * Lint would otherwise flag that the platform Button is extended in place of the AppCompat one.
 */
@SuppressLint("AppCompatCustomView")
public class TUIButton extends Button implements TUITextStyleView {

    /**
     * Always assigned during construction, whichever constructor runs.
     */
    private UiHelper<TUITextStyleView> uiHelper;

    /**
     * No attribute set here, so initAttributes takes its empty branch and applies no styling.
     */
    public TUIButton(Context context) {
        super(context);
        initAttributes(null);
    }

    public TUIButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public TUIButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    private void initAttributes(@Nullable AttributeSet attrs) {
        if (attrs == null) {
            uiHelper = new UiHelper.StyleParams<TUITextStyleView>(this, null).build();
        } else {
            // The numbers in the builder chain are indexes into this TypedArray, in the order the
            // TUIButton styleable declares its attributes; renumbering that styleable means
            // updating every index here.
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.TUIButton);
            uiHelper = new UiHelper.StyleParams<TUITextStyleView>(this, ta)
                    .solidColorNormal(26) .solidColorPressed(29) .solidColorSelected(30) .solidColorDisabled(28) .solidColorChecked(27)
                    .strokeWidthNormal(36) .strokeWidthPressed(39) .strokeWidthSelected(40) .strokeWidthDisabled(38) .strokeWidthChecked(37)
                    .strokeColorNormal(31) .strokeColorPressed(34) .strokeColorSelected(35) .strokeColorDisabled(33) .strokeColorChecked(32)
                    .radiusNormal(0) .radiusPressed(3) .radiusSelected(4) .radiusDisabled(2) .radiusChecked(1)
                    .shapeType(25) .topLeftRadiusNormal(20) .topLeftRadiusPressed(23) .topLeftRadiusSelected(24) .topLeftRadiusDisabled(22) .topLeftRadiusChecked(21)
                    .topRightRadiusNormal(5) .topRightRadiusPressed(8) .topRightRadiusSelected(9) .topRightRadiusDisabled(7) .topRightRadiusChecked(6)
                    .bottomLeftRadiusNormal(15) .bottomLeftRadiusPressed(18) .bottomLeftRadiusSelected(19) .bottomLeftRadiusDisabled(17) .bottomLeftRadiusChecked(16)
                    .bottomRightRadiusNormal(10) .bottomRightRadiusPressed(13) .bottomRightRadiusSelected(14) .bottomRightRadiusDisabled(12) .bottomRightRadiusChecked(11)
                    .textColorNormal(93) .textColorPressed(96) .textColorSelected(97) .textColorDisabled(95) .textColorChecked(94)
                    .drawableLeftWidth(61) .drawableLeftHeight(55) .drawableLeftPadding(54)
                    .drawableLeftNormal(62) .drawableLeftTintNormal(56) .drawableLeftPressed(65) .drawableLeftTintPressed(59)
                    .drawableLeftSelected(66) .drawableLeftTintSelected(60) .drawableLeftDisabled(64) .drawableLeftTintDisabled(58)
                    .drawableLeftChecked(63) .drawableLeftTintChecked(57)
                    .drawableTopWidth(87) .drawableTopHeight(81) .drawableTopPadding(80)
                    .drawableTopNormal(88) .drawableTopTintNormal(82) .drawableTopPressed(91) .drawableTopTintPressed(85)
                    .drawableTopSelected(92) .drawableTopTintSelected(86) .drawableTopDisabled(90) .drawableTopTintDisabled(84)
                    .drawableTopChecked(89) .drawableTopTintChecked(83)
                    .drawableRightWidth(74) .drawableRightHeight(68) .drawableRightPadding(67)
                    .drawableRightNormal(75) .drawableRightTintNormal(69) .drawableRightPressed(78) .drawableRightTintPressed(72)
                    .drawableRightSelected(79) .drawableRightTintSelected(73) .drawableRightDisabled(77) .drawableRightTintDisabled(71)
                    .drawableRightChecked(76) .drawableRightTintChecked(70)
                    .drawableBottomWidth(48) .drawableBottomHeight(42) .drawableBottomPadding(41)
                    .drawableBottomNormal(49) .drawableBottomTintNormal(43) .drawableBottomPressed(52) .drawableBottomTintPressed(46)
                    .drawableBottomSelected(53) .drawableBottomTintSelected(47) .drawableBottomDisabled(51) .drawableBottomTintDisabled(45)
                    .drawableBottomChecked(50) .drawableBottomTintChecked(44)
                    .build();
            // These three apply calls run only in the attribute branch, and all of them come
            // before ta.recycle.
            uiHelper.applyStateBackground();
            uiHelper.applyTextColors();
            uiHelper.applyCompoundDrawables();
            // Recycling last matters: the array is invalid once returned to the pool.
            ta.recycle();
        }
    }

    /**
     * Exposes the helper built during construction; for a view made in code it holds a helper
     * built without attributes.
     */
    public UiHelper<TUITextStyleView> getUiHelper() {
        return uiHelper;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Called after the parent handles the resize, so the helper adjusts the drawable bounds
        // against the updated view.
        uiHelper.adjustCompoundDrawableBounds(this);
    }

    @Override
    public void applyBackground(@NonNull Drawable bg) {
        // Replaces the whole background with the helper's drawable.
        setBackground(bg);
    }

    @Override
    public void applyTextColor(@NonNull ColorStateList colorStateList) {
        setTextColor(colorStateList);
    }

    @Override
    public void applyCompoundDrawables(@NonNull Drawable[] drawables) {
        // Index 0 is left, 1 top, 2 right and 3 bottom, matching setCompoundDrawables; a shorter
        // array throws ArrayIndexOutOfBoundsException.
        setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }
}
