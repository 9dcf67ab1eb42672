/*
 * Draws a bitmap through a BitmapShader into a rounded rectangle or an oval, with an optional
 * stroked border. Bounds changes and scale type changes rebuild the shader matrix and the fill and
 * stroke rectangles in updateMatrix, and draw only reads those results. The border color follows
 * the drawable state through a ColorStateList. Static helpers turn arbitrary drawables into
 * bitmaps and wrap them, recursing into layer drawables.
 */
package com.quanevan.cheese.utils;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.Log;
import android.widget.ImageView;

/**
 * 可以自定义边框颜色和宽度，圆角弧度或者圆形显示。
 * <p>
 * Scales a source {@link Bitmap} or {@link android.graphics.drawable.BitmapDrawable}
 * to fit the bounds of a view using the specified {@link android.widget.ImageView.ScaleType} and draws
 * with rounded corners.
 */

public class RoundedDrawable extends Drawable {

    public static final String TAG = "RoundedDrawable";

    public static final int DEFAULT_BORDER_COLOR = Color.BLACK;

    /**
     * Last bounds passed to onBoundsChange; the geometry of every scale type is derived from it.
     */
    private final RectF boundsRect = new RectF();
    /**
     * Area the shader fill is drawn in, copied from strokeRect at the end of every updateMatrix.
     */
    private final RectF fillRect = new RectF();
    /**
     * Source rectangle (0, 0, width, height) of the bitmap, used as the input of every
     * rect-to-rect mapping.
     */
    private final RectF bitmapRect = new RectF();
    /**
     * Rectangle the border stroke is centered on, inset by half the border width so the stroke
     * stays inside the target area.
     */
    private final RectF strokeRect = new RectF();

    private final int bitmapWidth;
    private final int bitmapHeight;

    /**
     * CLAMP repeats edge pixels wherever the matrix leaves part of the fill area uncovered.
     */
    private final BitmapShader shader;

    // Public attributes with defaults.
    private final Paint fillPaint;
    private final Paint borderPaint;
    /**
     * Maps bitmap pixels into drawable coordinates; it is identity until the first bounds change
     * and is rewritten by updateMatrix.
     */
    private final Matrix shaderMatrix = new Matrix();

    private float cornerRadius = 0;
    private boolean oval = false;
    private float borderWidth = 0;
    private ColorStateList borderColors = ColorStateList.valueOf(DEFAULT_BORDER_COLOR);
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;

    /**
     * Only the size and shader are fixed here; nothing is positioned until bounds are set.
     */
    public RoundedDrawable(Bitmap bitmap) {

        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();

        bitmapRect.set(0, 0, bitmapWidth, bitmapHeight);

        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(shaderMatrix);

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        fillPaint.setShader(shader);

        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        // At construction the state is the default one, so this picks the list's default color.
        borderPaint.setColor(borderColors.getColorForState(getState(), DEFAULT_BORDER_COLOR));
        borderPaint.setStrokeWidth(borderWidth);
    }

    /**
     * Passes null through, so callers such as wrap can test the result instead of catching an
     * exception.
     */
    public static RoundedDrawable create(Bitmap bitmap) {
        return bitmap != null ? new RoundedDrawable(bitmap) : null;
    }

    /**
     * 尝试从drawable裁剪，如果不成功，返回原来的drawable。
     */
    public static Drawable wrap(Drawable drawable) {
        // Null is returned as is; a RoundedDrawable is not wrapped twice.
        if (drawable != null) {
            if (drawable instanceof RoundedDrawable) {
                return drawable;
            } else if (drawable instanceof LayerDrawable) {
                LayerDrawable ld = (LayerDrawable) drawable;
                int num = ld.getNumberOfLayers();

                for (int i = 0; i < num; i++) {
                    Drawable drawableChild = ld.getDrawable(i);
                    // Each layer is replaced in place with its wrapped child, so the same
                    // LayerDrawable is returned with rounded children and its layer ids kept.
                    ld.setDrawableByLayerId(ld.getId(i), wrap(drawableChild));
                }
                return ld;
            }

            // Any other drawable is rasterized; if that fails, the original drawable is returned
            // unchanged.
            Bitmap bm = drawableToBitmap(drawable);
            if (bm != null) {
                return create(bm);
            } else {
                Log.w(TAG, "Failed to create bitmap from drawable!");
            }
        }

        return drawable;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable hands back its own bitmap without any rendering.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        // Intrinsic sizes are -1 for drawables without a size, so at least 2 is used; -1 or 1 both
        // become 2.
        int width = Math.max(drawable.getIntrinsicWidth(), 2);
        int height = Math.max(drawable.getIntrinsicHeight(), 2);
        Bitmap bitmap = null;

        // Any exception while allocating or drawing yields null instead of a half-drawn bitmap.
        try {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // This overwrites the given drawable's bounds as a side effect.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
        }

        return bitmap;
    }

    @Override
    public boolean isStateful() {
        // Only a state-dependent border color makes the drawable stateful, which lets the
        // framework call onStateChange.
        return borderColors.isStateful();
    }

    @SuppressWarnings("fallthrough")
    @Override
    protected boolean onStateChange(int[] state) {
        // True is returned only when the border color really changes, which tells the framework to
        // redraw.
        int newColor = borderColors.getColorForState(state, 0);
        if (borderPaint.getColor() != newColor) {
            borderPaint.setColor(newColor);
            return true;
        } else {
            return super.onStateChange(state);
        }
    }

    private void updateMatrix() {

        // Each branch sets strokeRect and shaderMatrix; fillRect is then copied from strokeRect.
        switch (scaleType) {

            case CENTER:
                /*
                 * Start with identity matrix that is centered and matches height
                 * and width
            	 */
                strokeRect.set(boundsRect);
                strokeRect.inset(borderWidth / 2, borderWidth / 2);
                shaderMatrix.reset();
                // CENTER does no scaling and rounds the offset to whole pixels: a 100-wide stroke
                // area and a 60-wide bitmap give 40 * 0.5 + 0.5 = 20.5, truncated to 20.
                shaderMatrix.setTranslate((int) ((strokeRect.width() - bitmapWidth) * 0.5f + 0.5f), (int) ((strokeRect.height() - bitmapHeight) * 0.5f + 0.5f));
                break;

            case CENTER_CROP:
                /*
                 * Start with identity matrix that is centered and scaled to match
            	 * the bounds bounds but maintaining the aspect ratio.
            	 */
                strokeRect.set(boundsRect);
                strokeRect.inset(borderWidth / 2, borderWidth / 2);
                shaderMatrix.reset();
                float dx = 0;
                float dy = 0;
                float scale;

                // Compares aspect ratios by cross-multiplying. A 200x100 bitmap in a 100x100 area
                // gives 20000 > 10000, so it scales by height (1.0) and dx = (100 - 200) * 0.5 =
                // -50 crops both sides equally.
                if (bitmapWidth * strokeRect.height() > strokeRect.width() * bitmapHeight) {
                    scale = strokeRect.height() / bitmapHeight;
                    dx = (strokeRect.width() - bitmapWidth * scale) * 0.5f;
                } else {
                    scale = strokeRect.width() / bitmapWidth;
                    dy = (strokeRect.height() - bitmapHeight * scale) * 0.5f;
                }

                shaderMatrix.setScale(scale, scale);
                // The half border width is added because strokeRect was inset from the bounds
                // origin, while the scaling was computed against its size only.
                shaderMatrix.postTranslate((int) (dx + 0.5f) + borderWidth / 2, (int) (dy + 0.5f) + borderWidth / 2);
                break;
            case CENTER_INSIDE:
                /*
                 * Start with identity matrix that is centered and scaled to match
            	 * the bounds if the bounds is larger than the bounds, otherwise
            	 * center it with no scaling.
            	 */
                shaderMatrix.reset();
                float wScale;
                float hScale;
                float minScale;
                // CENTER_INSIDE only shrinks: a 50x50 bitmap in 100x100 bounds keeps scale 1 and
                // is offset by 25 on each axis.
                if (bitmapWidth <= boundsRect.width() && bitmapHeight <= boundsRect.height()) {
                    minScale = 1.0f;
                } else {
                    wScale = boundsRect.width() / bitmapWidth;
                    hScale = boundsRect.height() / bitmapHeight;
                    minScale = Math.min(wScale, hScale);
                }

                float dx2 = (int) ((boundsRect.width() - bitmapWidth * minScale) * 0.5f + 0.5f);
                float dy2 = (int) ((boundsRect.height() - bitmapHeight * minScale) * 0.5f + 0.5f);

                shaderMatrix.setScale(minScale, minScale);
                shaderMatrix.postTranslate(dx2, dy2);
                // Mapping the bitmap rectangle through the placement finds where the image lands;
                // after the inset, setRectToRect replaces the matrix so the image fills exactly
                // the area inside the border.
                strokeRect.set(bitmapRect);
                shaderMatrix.mapRect(strokeRect);
                strokeRect.inset(borderWidth / 2, borderWidth / 2);
                shaderMatrix.setRectToRect(bitmapRect, strokeRect, Matrix.ScaleToFit.FILL);
                break;

            case FIT_END:
                /*
                 * Map the source bounds to the destination bounds using END,
                 * then map the result to the stroke bounds using fill.
                 */
                strokeRect.set(bitmapRect);
                // This first matrix only serves to locate strokeRect; it is overwritten below by
                // the FILL mapping.
                shaderMatrix.setRectToRect(bitmapRect, boundsRect, Matrix.ScaleToFit.END);
                shaderMatrix.mapRect(strokeRect);
                strokeRect.inset(borderWidth / 2, borderWidth / 2);
                shaderMatrix.setRectToRect(bitmapRect, strokeRect, Matrix.ScaleToFit.FILL);
                break;

            case FIT_START:
                /*
                 * Map the source bounds to the destination bounds using START,
                 * then map the result to the stroke bounds using fill.
                 */
                strokeRect.set(bitmapRect);
                shaderMatrix.setRectToRect(bitmapRect, boundsRect, Matrix.ScaleToFit.START);
                shaderMatrix.mapRect(strokeRect);
                strokeRect.inset(borderWidth / 2, borderWidth / 2);
                shaderMatrix.setRectToRect(bitmapRect, strokeRect, Matrix.ScaleToFit.FILL);
                break;

            case FIT_CENTER:
            // Scale types without their own case, such as MATRIX, are treated as FIT_CENTER.
            default:
                /*
                 * Compute a matrix mapping the source bounds to the destination bounds
            	 * using FIT_CENTER. We'll map the intermediate result to the stroke bounds
            	 * using fill.
            	 */
                strokeRect.set(bitmapRect);
                shaderMatrix.setRectToRect(bitmapRect, boundsRect, Matrix.ScaleToFit.CENTER);
                shaderMatrix.mapRect(strokeRect);
                strokeRect.inset(borderWidth / 2, borderWidth / 2);
                shaderMatrix.setRectToRect(bitmapRect, strokeRect, Matrix.ScaleToFit.FILL);
                break;

            case FIT_XY:
                /*
            	 * Compute a matrix mapping the source bounds directly into the stroke
            	 * bounds using FILL.
            	 */
                strokeRect.set(boundsRect);
                strokeRect.inset(borderWidth / 2, borderWidth / 2);
                shaderMatrix.reset();
                // FIT_XY stretches the bitmap into the stroke area without keeping its aspect
                // ratio.
                shaderMatrix.setRectToRect(bitmapRect, strokeRect, Matrix.ScaleToFit.FILL);
                break;
        }

        /*
         * We'll just allow the stroke rect to be drawn over the shader rect so no
         * mapping of the stroke rect is necessary.
         */
        fillRect.set(strokeRect);

        // Applied again after every rebuild so drawing uses the new mapping.
        shader.setLocalMatrix(shaderMatrix);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        boundsRect.set(bounds);
        // boundsRect must be updated before updateMatrix, because every branch reads it.
        updateMatrix();
    }

    @Override
    public void draw(Canvas canvas) {
        // The fill is drawn first and the border on top, so the stroke covers the fill's edge.
        if (oval) {
            if (borderWidth > 0) {
                canvas.drawOval(fillRect, fillPaint);
                canvas.drawOval(strokeRect, borderPaint);
            } else {
                canvas.drawOval(fillRect, fillPaint);
            }
        } else {
            if (borderWidth > 0) {
                // A negative radius is clamped to 0 for the fill; the stroke gets the raw value.
                canvas.drawRoundRect(fillRect, Math.max(cornerRadius, 0), Math.max(cornerRadius, 0), fillPaint);
                canvas.drawRoundRect(strokeRect, cornerRadius, cornerRadius, borderPaint);
            } else {
                canvas.drawRoundRect(fillRect, cornerRadius, cornerRadius, fillPaint);
            }
        }
    }

    @Override
    public int getOpacity() {
        // Always translucent, because the cut-off corners and oval edges are transparent.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha, color filter, dither and filtering only reach the fill paint; the border paint is
        // not changed.
        fillPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        fillPaint.setColorFilter(cf);
        invalidateSelf();
    }

    @Override
    public void setDither(boolean dither) {
        fillPaint.setDither(dither);
        invalidateSelf();
    }

    @Override
    public void setFilterBitmap(boolean filter) {
        fillPaint.setFilterBitmap(filter);
        invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() {
        // The intrinsic size is the bitmap's pixel size, independent of the scale type.
        return bitmapWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmapHeight;
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    /**
     * Stored only; draw reads it on the next frame, and this setter does not request a redraw.
     */
    public RoundedDrawable setCornerRadius(float radius) {
        this.cornerRadius = radius;
        return this;
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    /**
     * Changes the stroke width, but strokeRect keeps its old inset until the next bounds or scale
     * type change runs updateMatrix.
     */
    public RoundedDrawable setBorderWidth(float width) {
        this.borderWidth = width;
        borderPaint.setStrokeWidth(this.borderWidth);
        return this;
    }

    public int getBorderColor() {
        // Returns the list's default color, not the color for the current state.
        return borderColors.getDefaultColor();
    }

    public RoundedDrawable setBorderColor(int color) {
        return setBorderColors(ColorStateList.valueOf(color));
    }

    public ColorStateList getBorderColors() {
        return borderColors;
    }

    public RoundedDrawable setBorderColors(ColorStateList colors) {
        // Null becomes a list of color 0; the paint then takes the color for the current state.
        this.borderColors = colors != null ? colors : ColorStateList.valueOf(0);
        borderPaint.setColor(borderColors.getColorForState(getState(), DEFAULT_BORDER_COLOR));
        return this;
    }

    public boolean isOval() {
        return oval;
    }

    public RoundedDrawable setOval(boolean oval) {
        this.oval = oval;
        return this;
    }

    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    public RoundedDrawable setScaleType(ImageView.ScaleType scaleType) {
        // Null counts as FIT_CENTER; the matrix is rebuilt only when the type really changes.
        if (scaleType == null) {
            scaleType = ImageView.ScaleType.FIT_CENTER;
        }
        if (this.scaleType != scaleType) {
            this.scaleType = scaleType;
            updateMatrix();
        }
        return this;
    }

    /**
     * Return the underlying bitmap as drawn by this Drawable.
     *
     * @return The underlying bitmap.
     */
    public Bitmap toBitmap() {
        // This drawable is not a BitmapDrawable, so it renders itself into a new bitmap of its
        // intrinsic size; setBounds there also triggers onBoundsChange and rebuilds the matrix for
        // that size.
        return drawableToBitmap(this);
    }

}
