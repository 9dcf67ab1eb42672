/*
 * Builds a TextView whose state-dependent background, text colors and four compound drawables come
 * from XML attributes, and whose typeface is always forced to one font loaded from the app's
 * assets. Every constructor hands its attribute set to initAttributes, which reads a styleable
 * array into a UiHelper by index and applies the result. The TUITextStyleView methods at the end
 * are the hooks that receive the finished background, color list and drawables. After a resize,
 * the helper recalculates compound drawable bounds, which setCompoundDrawables relies on.
 */
package com.quanevan.cheese.view.tui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanevan.cheese.R;

/**
 * The view extends the platform TextView instead of its AppCompat counterpart, and this annotation
 * silences the lint warning about that.
 */
@SuppressLint("AppCompatCustomView")
public class PFTUITextView extends TextView implements TUITextStyleView {

    /**
     * Assigned by initAttributes in every constructor, so onSizeChanged and getUiHelper never see
     * it unset.
     */
    private UiHelper<TUITextStyleView> uiHelper;

    public PFTUITextView(Context context) {
        super(context);
        initAttributes(null);
    }

    public PFTUITextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public PFTUITextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    @Override
    public void setTypeface(Typeface tf,int style) {
        // The passed typeface and style are ignored: the asset font is loaded on each call and set
        // through the one-argument setter, so a bold or italic request makes no difference here.
        tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/pf_m_c_black2.ttf");
        super.setTypeface(tf);
    }

    private void initAttributes(@Nullable AttributeSet attrs) {
        // A view created in code has no attributes, so the helper is built from a null array and
        // nothing is applied; the view keeps its default background and colors.
        if (attrs == null) {
            uiHelper = new UiHelper.StyleParams<TUITextStyleView>(this, null).build();
        } else {
            // Reads the TUIButton styleable; each number passed below is a position in this array,
            // so it has to match that styleable's attribute order or the builder reads a different
            // attribute.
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
            // Background, text colors and compound drawables are all applied while the array is
            // still open, before it is recycled.
            uiHelper.applyStateBackground();
            uiHelper.applyTextColors();
            uiHelper.applyCompoundDrawables();
            // Returns the array to the framework's pool; it must not be read after this.
            ta.recycle();
        }
    }

    public UiHelper<TUITextStyleView> getUiHelper() {
        return uiHelper;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The superclass records the new size first, so the helper sees the current dimensions
        // when it resets the compound drawable bounds.
        uiHelper.adjustCompoundDrawableBounds(this);
    }

    @Override
    public void applyBackground(@NonNull Drawable bg) {
        setBackground(bg);
    }

    @Override
    public void applyTextColor(@NonNull ColorStateList colorStateList) {
        setTextColor(colorStateList);
    }

    @Override
    public void applyCompoundDrawables(@NonNull Drawable[] drawables) {
        // Expects at least four entries in left, top, right, bottom order; setCompoundDrawables
        // draws each drawable within its existing bounds, not its intrinsic size, which is why
        // bounds are reset in onSizeChanged.
        setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }
}
