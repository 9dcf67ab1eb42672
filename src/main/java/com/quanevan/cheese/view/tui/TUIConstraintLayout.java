/*
 * Extends ConstraintLayout with a state-dependent background read from XML attributes. Only the
 * solid color, stroke, radius and shape attributes are passed to the UiHelper, and only the
 * background is applied, through the TUIBackgroundSetter hook at the end.
 */
package com.quanevan.cheese.view.tui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quanevan.cheese.R;

public class TUIConstraintLayout extends ConstraintLayout implements TUIBackgroundSetter {

    /**
     * Filled in by initAttributes from each constructor; holds the parsed background settings.
     */
    private UiHelper<TUIBackgroundSetter> uiHelper;

    public TUIConstraintLayout(Context context) {
        super(context);
        initAttributes(null);
    }

    public TUIConstraintLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public TUIConstraintLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    private void initAttributes(@Nullable AttributeSet attrs) {
        // Without attributes the helper is built from null and no background is applied.
        if (attrs == null) {
            uiHelper = new UiHelper.StyleParams<TUIBackgroundSetter>(this, null).build();
        } else {
            // Indices in the chain below refer to positions in the TUIConstraintLayout styleable,
            // so they must follow that styleable's attribute order.
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.TUIConstraintLayout);
            uiHelper = new UiHelper.StyleParams<TUIBackgroundSetter>(this, ta)
                    .solidColorNormal(26) .solidColorPressed(29) .solidColorSelected(30) .solidColorDisabled(28) .solidColorChecked(27)
                    .strokeWidthNormal(36) .strokeWidthPressed(39) .strokeWidthSelected(40) .strokeWidthDisabled(38) .strokeWidthChecked(37)
                    .strokeColorNormal(31) .strokeColorPressed(34) .strokeColorSelected(35) .strokeColorDisabled(33) .strokeColorChecked(32)
                    .radiusNormal(0) .radiusPressed(3) .radiusSelected(4) .radiusDisabled(2) .radiusChecked(1)
                    .shapeType(25) .topLeftRadiusNormal(20) .topLeftRadiusPressed(23) .topLeftRadiusSelected(24) .topLeftRadiusDisabled(22) .topLeftRadiusChecked(21)
                    .topRightRadiusNormal(5) .topRightRadiusPressed(8) .topRightRadiusSelected(9) .topRightRadiusDisabled(7) .topRightRadiusChecked(6)
                    .bottomLeftRadiusNormal(15) .bottomLeftRadiusPressed(18) .bottomLeftRadiusSelected(19) .bottomLeftRadiusDisabled(17) .bottomLeftRadiusChecked(16)
                    .bottomRightRadiusNormal(10) .bottomRightRadiusPressed(13) .bottomRightRadiusSelected(14) .bottomRightRadiusDisabled(12) .bottomRightRadiusChecked(11)
                    .build();
            // The background is applied before the array is recycled, since the array cannot be
            // read afterwards.
            uiHelper.applyStateBackground();
            ta.recycle();
        }
    }

    public UiHelper<TUIBackgroundSetter> getUiHelper() {
        return uiHelper;
    }

    @Override
    public void applyBackground(@NonNull Drawable bg) {
        setBackground(bg);
    }
}
