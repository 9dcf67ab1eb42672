package com.quanevan.cheese.view.tui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * LinearLayout whose background can be styled from code through its UiHelper.
 */
public class TUILinearLayout extends LinearLayout implements TUIBackgroundSetter {

    private final UiHelper<TUIBackgroundSetter> uiHelper;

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

    @Override
    public void applyBackground(@NonNull Drawable bg) {
        setBackground(bg);
    }
}
