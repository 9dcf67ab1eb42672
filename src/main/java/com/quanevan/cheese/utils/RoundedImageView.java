/*
 * ImageView that sends every image it is given through RoundedDrawable.wrap so it draws with
 * rounded corners. Each time an image is set, the current corner radius and scale type are pushed
 * into the wrapper. Bitmap and resource setters funnel into setImageDrawable, so they are rounded
 * too.
 */
package com.quanevan.cheese.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

/**
 * 圆角图片：设置的图片经 {@link RoundedDrawable} 以圆角绘制
 */
public class RoundedImageView extends AppCompatImageView {

    /**
     * Default radius of 8dp, converted to pixels.
     */
    private float cornerRadius = DensityUtils.dpToPx(8);

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Field initialisers run after the super constructor, so any drawable it set went through
        // setImageDrawable while cornerRadius was still 0. Setting it again applies the real
        // radius.
        setImageDrawable(getDrawable());
    }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        // Re-sets the current drawable so the new radius takes effect at once.
        setImageDrawable(getDrawable());
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        Drawable rounded = RoundedDrawable.wrap(drawable);
        // wrap can return something that is not a RoundedDrawable, such as null; that is passed on
        // without a radius.
        if (rounded instanceof RoundedDrawable) {
            ((RoundedDrawable) rounded).setCornerRadius(cornerRadius).setScaleType(getScaleType());
        }
        super.setImageDrawable(rounded);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // A null bitmap clears the image.
        setImageDrawable(bm == null ? null : RoundedDrawable.create(bm));
    }

    @Override
    public void setImageResource(int resId) {
        // Resource id 0 clears the image instead of looking up a drawable.
        setImageDrawable(resId == 0 ? null : ContextCompat.getDrawable(getContext(), resId));
    }
}
