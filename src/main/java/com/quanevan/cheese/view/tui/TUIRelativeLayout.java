/*
 * Gives a RelativeLayout a state-dependent background built from XML attributes. Whichever
 * constructor runs, initAttributes reads the solid color, stroke, radius and shape indices into a
 * UiHelper and applies only the background, which arrives through the applyBackground hook.
 * getUiHelper returns the same helper that construction built.
 */
package com.quanevan.cheese.view.tui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.quanevan.cheese.R;

public class TUIRelativeLayout extends RelativeLayout implements TUIBackgroundSetter {

    /**
     * Assigned by initAttributes in all four constructors.
     */
    private UiHelper<TUIBackgroundSetter> uiHelper;

    public TUIRelativeLayout(Context context) {
        super(context);
        initAttributes(null);
    }

    public TUIRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public TUIRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    /**
     * The four-argument RelativeLayout constructor was added in API 21; the annotation marks this
     * constructor as usable only from that level.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TUIRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(attrs);
    }

    private void initAttributes(@Nullable AttributeSet attrs) {
        // Without attributes no background is applied and the helper is built from null.
        if (attrs == null) {
            uiHelper = new UiHelper.StyleParams<TUIBackgroundSetter>(this, null).build();
        } else {
            // The numbers in the chain are positions in the TUIRelativeLayout styleable; changing
            // that styleable's attribute order changes what each index reads.
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.TUIRelativeLayout);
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
            // The background is applied first and the array is recycled afterwards, because a
            // recycled array cannot be read.
            uiHelper.applyStateBackground();
            ta.recycle();
        }
    }

    public UiHelper<TUIBackgroundSetter> getUiHelper() {
        return uiHelper;
    }

    @Override
    public void applyBackground(@NonNull Drawable bg) {
        // Replaces the entire background with the drawable the helper built.
        setBackground(bg);
    }
}
