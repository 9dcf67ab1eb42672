/*
 * Rounded-corner clipping for a RelativeLayout: the layout owns one CropLayoutHelper and hands it
 * out, and callers set the radius and call updateView() on it.
 */
package com.quanevan.cheese.view.crop;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

/**
 * RelativeLayout that clips its children to rounded corners (see {@link CropLayoutHelper}).
 */
public class CropRelativeLayout extends RelativeLayout {

    /**
     * Bound to this layout for its lifetime; the helper changes nothing on the layout until
     * updateView() runs.
     */
    private final CropLayoutHelper cropLayoutHelper = new CropLayoutHelper(this);

    public CropRelativeLayout(Context context) {
        super(context);
    }

    public CropRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CropRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CropLayoutHelper getCropLayoutHelper() {
        return cropLayoutHelper;
    }
}
