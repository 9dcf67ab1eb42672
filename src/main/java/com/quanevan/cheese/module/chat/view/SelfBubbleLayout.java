/*
 * Draws a rounded bubble background filled from a colour resource through the parent layout's UI
 * helper, and applies this default style as soon as the view is constructed.
 */
package com.quanevan.cheese.module.chat.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.quanevan.cheese.R;
import com.quanevan.cheese.utils.DensityUtils;
import com.quanevan.cheese.view.tui.TUIRelativeLayout;

public class SelfBubbleLayout extends TUIRelativeLayout {

    public SelfBubbleLayout(Context context) {
        this(context, null);
    }

    public SelfBubbleLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelfBubbleLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBubbleStyle();
    }


    /**
     * Rounds every corner except bottom-right, which stays square, and fills the bubble with the
     * color_v2_ffea8c resource.
     */
    public void setBubbleStyle() {
        getUiHelper().setCornerTopLeft(DensityUtils.DP_15)
                .setCornerTopRight(DensityUtils.DP_15)
                .setCornerBottomLeft(DensityUtils.DP_15)
                .setNormalSolidColor(ContextCompat.getColor(getContext(), R.color.color_v2_ffea8c))
                .applyStateBackground();
    }

    /**
     * Rounds all four corners without setting a fill, so the last colour given to the helper
     * remains.
     */
    public void setBubbleStyleCircle() {
        getUiHelper().setCornerTopLeft(DensityUtils.DP_15)
                .setCornerTopRight(DensityUtils.DP_15)
                .setCornerBottomLeft(DensityUtils.DP_15)
                .setCornerBottomRight(DensityUtils.DP_15)
                .applyStateBackground();
    }

    /**
     * Drops the background; a style method must be called again to bring a bubble back.
     */
    public void setNullStyle() {
        this.setBackground(null);
    }

}
