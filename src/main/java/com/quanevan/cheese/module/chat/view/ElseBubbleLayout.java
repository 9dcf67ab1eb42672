/*
 * Draws a white rounded bubble background through the parent layout's UI helper and applies this
 * default style as soon as the view is constructed.
 */
package com.quanevan.cheese.module.chat.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.quanevan.cheese.utils.DensityUtils;
import com.quanevan.cheese.view.tui.TUIRelativeLayout;

public class ElseBubbleLayout extends TUIRelativeLayout {
    public ElseBubbleLayout(Context context) {
        this(context, null);
    }

    public ElseBubbleLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ElseBubbleLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBubbleStyle();
    }

    /**
     * Rounds every corner except bottom-left, which stays square, and fills the bubble with white.
     */
    public void setBubbleStyle() {
        getUiHelper().setCornerTopLeft(DensityUtils.DP_15)
                .setCornerTopRight(DensityUtils.DP_15)
                .setCornerBottomRight(DensityUtils.DP_15)
                .setNormalSolidColor(Color.WHITE)
                .applyStateBackground();
    }

    /**
     * Rounds all four corners but sets no fill colour, so the helper keeps whatever colour it was
     * last given.
     */
    public void setBubbleStyleCircle() {
        getUiHelper().setCornerTopLeft(DensityUtils.DP_15)
                .setCornerTopRight(DensityUtils.DP_15)
                .setCornerBottomLeft(DensityUtils.DP_15)
                .setCornerBottomRight(DensityUtils.DP_15)
                .applyStateBackground();
    }

    /**
     * Clears the background entirely; one of the style methods must be called again to draw a
     * bubble.
     */
    public void setNullStyle() {
        this.setBackground(null);
    }
}
