/*
 * Draws a fixed-colour background ring, then a progress arc of the same thickness over it,
 * starting at the top and sweeping clockwise by 360 times the progress. Every setter stores its
 * value and calls invalidate(), so the bounds, stroke widths and marker position are all worked
 * out again in onDraw from the view's current size.
 */
package com.quanevan.cheese.view.holocircularprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * A ring that fills clockwise from the top as progress goes from 0 to 1, with an optional marker
 * dot at the end of the filled arc.
 */
public class HoloCircularProgressBar extends View {

    private final Paint wheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float progress;
    /**
     * Ring thickness in pixels; the constructors pass attrs only to super, so this stays 10 until
     * setWheelSize is called.
     */
    private int wheelSize = 10;
    private boolean markerEnabled = true;

    public HoloCircularProgressBar(Context context) {
        this(context, null);
    }

    public HoloCircularProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        wheelPaint.setStyle(Paint.Style.STROKE);
        wheelPaint.setColor(Color.parseColor("#FFE6E8F0"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(Color.parseColor("#FF4A7BF7"));
    }

    public float getProgress() {
        return progress;
    }

    /**
     * @param progress 0 to 1; values outside are clamped
     */
    public void setProgress(float progress) {
        // Clamped so the sweep stays within 0..360 degrees; for example 1.5 is stored as 1 (a full
        // ring) and -0.2 as 0.
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    /**
     * @param wheelSize ring thickness in pixels
     */
    public void setWheelSize(int wheelSize) {
        this.wheelSize = wheelSize;
        invalidate();
    }

    public void setMarkerEnabled(boolean markerEnabled) {
        this.markerEnabled = markerEnabled;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = wheelSize / 2f;
        // Inset by half the stroke so the stroke stays inside the view; with wheelSize 10 on a
        // 100x100 view the oval spans 5..95 on both axes.
        bounds.set(half, half, getWidth() - half, getHeight() - half);
        wheelPaint.setStrokeWidth(wheelSize);
        progressPaint.setStrokeWidth(wheelSize);
        canvas.drawArc(bounds, 0, 360, false, wheelPaint);
        float sweep = 360f * progress;
        canvas.drawArc(bounds, -90, sweep, false, progressPaint);
        if (markerEnabled && progress > 0) {
            // End angle of the arc, shifted by -90 like the arc's start; progress 0.25 gives sweep
            // 90 and angle 0, so the dot sits at the oval's right edge, at mid-height.
            double angle = Math.toRadians(sweep - 90);
            float cx = bounds.centerX() + (float) (bounds.width() / 2 * Math.cos(angle));
            float cy = bounds.centerY() + (float) (bounds.height() / 2 * Math.sin(angle));
            progressPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(cx, cy, wheelSize, progressPaint);
            // Restored because the same paint draws the arc on the next frame, where it must be a
            // stroke.
            progressPaint.setStyle(Paint.Style.STROKE);
        }
    }
}
