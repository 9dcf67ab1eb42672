package com.quanevan.cheese.view.crop;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Clips a layout and its children to a rounded rectangle of the set radius.
 */
public class CropLayoutHelper {

    private final View view;
    private float radius;

    public CropLayoutHelper(View view) {
        this.view = view;
    }

    public CropLayoutHelper setRadius(float radius) {
        this.radius = radius;
        return this;
    }

    public float getRadius() {
        return radius;
    }

    /**
     * Applies the radius set so far.
     */
    public void updateView() {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        view.setClipToOutline(radius > 0);
        view.invalidateOutline();
    }
}
