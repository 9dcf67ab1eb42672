/*
 * A LinearLayout that takes backgrounds from its UiHelper through applyBackground and draws
 * solid-colour dividers built from a colour and a thickness. The UiHelper is made with a null
 * TypedArray, and callers reach it through getUiHelper().
 */
package com.quanevan.cheese.view.tui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * LinearLayout whose background can be styled from code through its UiHelper.
 */
public class TUILinearLayout extends LinearLayout implements TUIBackgroundSetter {

    private final UiHelper<TUIBackgroundSetter> uiHelper;
    /**
     * Starts transparent at size 0, so no divider shows until both a colour and a size have been
     * set.
     */
    private int dividerColor = Color.TRANSPARENT;
    private int dividerSize;

    public TUILinearLayout(Context context) {
        this(context, null);
    }

    public TUILinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TUILinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        uiHelper = new UiHelper.StyleParams<TUIBackgroundSetter>(this, null).build();
    }

    public UiHelper<TUIBackgroundSetter> getUiHelper() {
        return uiHelper;
    }

    /**
     * Colour of the dividers drawn between children (shown with setShowDividers).
     */
    public void setDividerColor(int color) {
        dividerColor = color;
        updateDivider();
    }

    /**
     * Thickness in pixels of the dividers drawn between children.
     */
    public void setDividerSize(int size) {
        dividerSize = size;
        updateDivider();
    }

    /**
     * Rebuilds the drawable from both current fields, so the two setters can be called in either
     * order. Width and height are both dividerSize, so the same drawable fits vertical and
     * horizontal layouts; for example, size 2 gives a 2 px line.
     */
    private void updateDivider() {
        GradientDrawable divider = new GradientDrawable();
        divider.setColor(dividerColor);
        divider.setSize(dividerSize, dividerSize);
        setDividerDrawable(divider);
    }

    @Override
    public void applyBackground(@NonNull Drawable bg) {
        setBackground(bg);
    }
}
