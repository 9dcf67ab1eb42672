/*
 * A TextView whose background, text colours and compound drawables come from XML attributes
 * through a DrawableStyleBuilder built at construction time. Every constructor ends in
 * initAttributes. It reads the TUITextView styleable, registers each attribute's array position
 * with StyleParams and builds a helper with this view as its TUITextStyleView target. The three
 * interface methods pass straight to setBackground, setTextColor and setCompoundDrawables. The
 * helper then stays in uiHelper, is used again by onSizeChanged and is exposed through
 * getUiHelper.
 */
package com.quanevan.cheese.view.tui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanevan.cheese.R;

/**
 * 里层样式抽取为{@link DrawableStyleBuilder}
 */
@SuppressLint("AppCompatCustomView")
public class TUITextView extends TextView implements TUITextStyleView {

    /**
     * Built once in initAttributes on both paths, so it is non-null by the time onSizeChanged or
     * getUiHelper runs.
     */
    private DrawableStyleBuilder<TUITextStyleView> uiHelper;

    /**
     * Code-created view: there is no attribute set, so the helper gets no array and nothing is
     * applied.
     */
    public TUITextView(Context context) {
        super(context);
        initAttributes(null);
    }

    public TUITextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public TUITextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    /**
     * With no attribute set, the helper gets a null TypedArray and no setters, and none of the
     * apply calls run, leaving the platform defaults. Otherwise each position is registered, the
     * helper is built, and then background, text colours and compound drawables are applied in
     * that order.
     */
    private void initAttributes(@Nullable AttributeSet attrs) {
        if (attrs == null) {
            uiHelper = new DrawableStyleBuilder.StyleParams<TUITextStyleView>(this, null).build();
        } else {
            // Each number passed to the setters below is a position in this array; for example,
            // solidColor(26) names position 26. If the styleable's attributes change, the
            // positions can shift and these numbers must be updated to match.
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.TUITextView);
            // 以下参数均为 R.styleable.TUITextView 中对应属性的下标
            uiHelper = new DrawableStyleBuilder.StyleParams<TUITextStyleView>(this, array)
                    .solidColor(26)
                    .solidColorPressed(29)
                    .solidColorSelected(30)
                    .solidColorDisabled(28)
                    .solidColorChecked(27)
                    .strokeWidth(36)
                    .strokeWidthPressed(39)
                    .strokeWidthSelected(40)
                    .strokeWidthDisabled(38)
                    .strokeWidthChecked(37)
                    .strokeColor(31)
                    .strokeColorPressed(34)
                    .strokeColorSelected(35)
                    .strokeColorDisabled(33)
                    .strokeColorChecked(32)
                    .cornerRadius(0)
                    .cornerRadiusPressed(3)
                    .cornerRadiusSelected(4)
                    .cornerRadiusDisabled(2)
                    .cornerRadiusChecked(1)
                    .shape(25)
                    .topRightRadius(20)
                    .topRightRadiusPressed(23)
                    .topRightRadiusSelected(24)
                    .topRightRadiusDisabled(22)
                    .topRightRadiusChecked(21)
                    .bottomLeftRadius(5)
                    .bottomLeftRadiusPressed(8)
                    .bottomLeftRadiusSelected(9)
                    .bottomLeftRadiusDisabled(7)
                    .bottomLeftRadiusChecked(6)
                    .topLeftRadius(15)
                    .topLeftRadiusPressed(18)
                    .topLeftRadiusSelected(19)
                    .topLeftRadiusDisabled(17)
                    .topLeftRadiusChecked(16)
                    .bottomRightRadius(10)
                    .bottomRightRadiusPressed(13)
                    .bottomRightRadiusSelected(14)
                    .bottomRightRadiusDisabled(12)
                    .bottomRightRadiusChecked(11)
                    .textColor(93)
                    .textColorPressed(96)
                    .textColorSelected(97)
                    .textColorDisabled(95)
                    .textColorChecked(94)
                    .drawableLeftPadding(61)
                    .drawableLeftGravity(55)
                    .drawableLeft(54)
                    .drawableLeftWidth(62)
                    .drawableLeftHeight(56)
                    .drawableLeftWidthPressed(65)
                    .drawableLeftHeightPressed(59)
                    .drawableLeftWidthSelected(66)
                    .drawableLeftHeightSelected(60)
                    .drawableLeftWidthDisabled(64)
                    .drawableLeftHeightDisabled(58)
                    .drawableLeftWidthChecked(63)
                    .drawableLeftHeightChecked(57)
                    .drawableTopPadding(87)
                    .drawableTopGravity(81)
                    .drawableTop(80)
                    .drawableTopWidth(88)
                    .drawableTopHeight(82)
                    .drawableTopWidthPressed(91)
                    .drawableTopHeightPressed(85)
                    .drawableTopWidthSelected(92)
                    .drawableTopHeightSelected(86)
                    .drawableTopWidthDisabled(90)
                    .drawableTopHeightDisabled(84)
                    .drawableTopWidthChecked(89)
                    .drawableTopHeightChecked(83)
                    .drawableRightPadding(74)
                    .drawableRightGravity(68)
                    .drawableRight(67)
                    .drawableRightWidth(75)
                    .drawableRightHeight(69)
                    .drawableRightWidthPressed(78)
                    .drawableRightHeightPressed(72)
                    .drawableRightWidthSelected(79)
                    .drawableRightHeightSelected(73)
                    .drawableRightWidthDisabled(77)
                    .drawableRightHeightDisabled(71)
                    .drawableRightWidthChecked(76)
                    .drawableRightHeightChecked(70)
                    .drawableBottomPadding(48)
                    .drawableBottomGravity(42)
                    .drawableBottom(41)
                    .drawableBottomWidth(49)
                    .drawableBottomHeight(43)
                    .drawableBottomWidthPressed(52)
                    .drawableBottomHeightPressed(46)
                    .drawableBottomWidthSelected(53)
                    .drawableBottomHeightSelected(47)
                    .drawableBottomWidthDisabled(51)
                    .drawableBottomHeightDisabled(45)
                    .drawableBottomWidthChecked(50)
                    .drawableBottomHeightChecked(44)
                    .build();
            // All three apply calls run before array.recycle(), while the array handed to the
            // builder is still valid.
            uiHelper.applyStateBackground();
            uiHelper.applyTextColors();
            uiHelper.applyCompoundDrawables();
            array.recycle();
        }
    }

    /**
     * Returns the same helper that onSizeChanged uses, not a new one.
     */
    public DrawableStyleBuilder<TUITextStyleView> getUiHelper() {
        return uiHelper;
    }

    /**
     * Runs after the superclass records the new size, including the first layout, and then has the
     * helper adjust compound drawable bounds against this view.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        uiHelper.adjustCompoundDrawableBounds(this);
    }

    @Override
    public void applyBackground(@NonNull Drawable background) {
        setBackground(background);
    }

    @Override
    public void applyTextColor(@NonNull ColorStateList textColors) {
        setTextColor(textColors);
    }

    /**
     * Expects at least four entries in left, top, right, bottom order, matching
     * setCompoundDrawables; a null entry clears that side.
     */
    @Override
    public void applyCompoundDrawables(@NonNull Drawable[] compoundDrawables) {
        setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]);
    }
}
