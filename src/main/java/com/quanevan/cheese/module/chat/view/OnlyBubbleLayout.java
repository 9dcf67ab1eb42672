/*
 * A rounded-layout container with no bubble style of its own, offering only a way to drop its
 * background.
 */
package com.quanevan.cheese.module.chat.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.quanevan.cheese.view.tui.TUIRelativeLayout;

public class OnlyBubbleLayout extends TUIRelativeLayout {
    public OnlyBubbleLayout(Context context) {
        this(context, null);
    }

    public OnlyBubbleLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OnlyBubbleLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Removes whatever background the view currently has.
     */
    public void setNullStyle() {
        this.setBackground(null);
    }
}
