package com.quanevan.cheese.module.chat.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.quanevan.cheese.utils.DensityUtils;
import com.quanevan.cheese.view.tui.TUIRelativeLayout;

/**
 * Bubble for the other side's messages. It is styled when constructed.
 */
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
     * The bottom-left radius is not set here, unlike the other three corners. The fill is white.
     */
    public void setBubbleStyle() {
        getUiHelper().setTopLeftRadius(DensityUtils.DP_15)
                .setTopRightRadius(DensityUtils.DP_15)
                .setBottomRightRadius(DensityUtils.DP_15)
                .setSolidColor(Color.WHITE)
                .apply();
    }

    /**
     * Rounds all four corners. The fill colour is left as it was.
     */
    public void setBubbleStyleCircle() {
        getUiHelper().setTopLeftRadius(DensityUtils.DP_15)
                .setTopRightRadius(DensityUtils.DP_15)
                .setBottomLeftRadius(DensityUtils.DP_15)
                .setBottomRightRadius(DensityUtils.DP_15)
                .apply();
    }

    public void setNullStyle() {
        this.setBackground(null);
    }
}
