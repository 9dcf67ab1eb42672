/*
 * NestedScrollView that stretches its content to fill the viewport and never scrolls by itself to
 * reveal a child rectangle, for example when a child gains focus.
 */
package com.quanevan.cheese.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class FitNestedScrollView extends NestedScrollView {
    public FitNestedScrollView(Context context) {
        this(context, null);
    }

    public FitNestedScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FitNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Makes a child shorter than the viewport grow to the viewport's height.
        setFillViewport(true);
    }

    // never scroll automatically to bring a child rectangle on screen
    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rectangle) {
        return 0;
    }
}
