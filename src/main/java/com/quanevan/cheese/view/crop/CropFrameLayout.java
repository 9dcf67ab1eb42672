/*
 * FrameLayout that creates one CropLayoutHelper bound to itself and hands out that same instance
 * through getCropLayoutHelper, so corner clipping is set up through the helper.
 */
package com.quanevan.cheese.view.crop;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * FrameLayout that clips its children to rounded corners (see {@link CropLayoutHelper}).
 */
public class CropFrameLayout extends FrameLayout {

    /**
     * Field initialisers run after the FrameLayout constructor, so the helper is still null inside
     * any call made from the super constructor.
     */
    private final CropLayoutHelper cropLayoutHelper = new CropLayoutHelper(this);

    public CropFrameLayout(Context context) {
        super(context);
    }

    public CropFrameLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CropFrameLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Always the same instance, created with the view.
     */
    public CropLayoutHelper getCropLayoutHelper() {
        return cropLayoutHelper;
    }
}
