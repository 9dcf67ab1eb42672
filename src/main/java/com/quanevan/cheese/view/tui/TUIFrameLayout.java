/*
 * Adds a state-dependent background, read from XML attributes, to a FrameLayout. Each of the four
 * constructors calls initAttributes after the superclass constructor, which builds a UiHelper from
 * the solid color, stroke, radius and shape attributes and applies the background through the
 * TUIBackgroundSetter hook.
 */
package com.quanevan.cheese.view.tui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.quanevan.cheese.R;

public class TUIFrameLayout extends FrameLayout implements TUIBackgroundSetter {

    /**
     * Set in every constructor by initAttributes and never reassigned after that.
     */
    private UiHelper<TUIBackgroundSetter> uiHelper;

    public TUIFrameLayout(Context context) {
        super(context);
        initAttributes(null);
    }

    public TUIFrameLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public TUIFrameLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    /**
     * The four-argument superclass constructor exists only from API 21, hence the annotation;
     * below that level this constructor must not be called.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TUIFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(attrs);
    }

    private void initAttributes(@Nullable AttributeSet attrs) {
        // Code-created views get a helper built from null and keep their default background.
        if (attrs == null) {
            uiHelper = new UiHelper.StyleParams<TUIBackgroundSetter>(this, null).build();
        } else {
            // The indices in the chain are positions in the TUIFrameLayout styleable and must
            // match its attribute order.
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.TUIFrameLayout);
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
            // Applied while the array is still open; recycling follows because the array is
            // invalid once returned.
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
