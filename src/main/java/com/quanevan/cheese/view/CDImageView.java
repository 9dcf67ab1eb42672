/*
 * Draws its image as a circular disc, optionally with a hole in the centre and a stroked ring
 * around it, and can spin itself without end. Every image setter funnels into updateBitmap, which
 * turns the drawable into a Bitmap and calls updateShader. updateShader rebuilds a BitmapShader, a
 * path of one or two circles and, through updateMatrix, the shader's placement; onDraw then fills
 * that path. Size changes rerun updateShader and move the rotation pivot to the centre. Rotation
 * comes from one infinite ValueAnimator driven by resume, pause and reset, and detaching from the
 * window calls reset.
 */
package com.quanevan.cheese.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.quanevan.cheese.R;

@SuppressLint("AppCompatCustomView")
public class CDImageView extends ImageView {


    /**
     * The scale type is fixed; setScaleType is overridden to drop calls, and getScaleType always
     * reports this value.
     */
    private static final ScaleType DEFAULT_SCALE_TYPE = ScaleType.CENTER_CROP;
    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

    private final Matrix shaderMatrix = new Matrix();
    private final Paint fillPaint = new Paint();
    private final Paint borderPaint = new Paint();
    private final Path circlePath = new Path();
    private final RectF innerRect = new RectF();
    private final RectF outerRect = new RectF();

    private BitmapShader shader;

    private int borderColor = Color.GRAY;
    private int borderWidth = 0;
    /**
     * Hole radius in pixels; when innerRatio is above zero it is recomputed from the inner width
     * on each shader update, replacing any dimension value read from attributes.
     */
    private int innerRadius = 0;
    private float innerRatio = .0f;

    /**
     * Radius of the border stroke's centre line, so half the stroke lies on each side of it.
     */
    private float circleRadius; // 布局半径
    private Bitmap mBitmap;
    private boolean viewReady;
    private boolean pendingUpdate;    // 尝试更新的

    private ValueAnimator rotateAnimator;
    private int animDuration = 32000;
    private boolean paused;
    private float currentAngle;   // 当前角度
    /**
     * Subtracted from the animator's value so a resumed disc continues from the angle it was
     * paused at instead of jumping ahead.
     */
    private float angleOffset;    // 恢复的动画差值

    public CDImageView(Context context) {
        super(context);
        init();
    }

    public CDImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CDImageView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.CDImageView);
        borderWidth = typedArray.getDimensionPixelOffset(1, borderWidth);
        borderColor = typedArray.getColor(0, borderColor);
        animDuration = typedArray.getInteger(3, animDuration);

        TypedValue typedValue = new TypedValue();
        // Attribute 2 may be a plain float or a dimension: a float becomes a hole ratio clamped to
        // 0..1 (1.5 becomes 1), a dimension becomes a fixed hole radius in pixels, and other types
        // are ignored.
        if (typedArray.getValue(2, typedValue)) {
            switch (typedValue.type) {
                case TypedValue.TYPE_FLOAT:
                    innerRatio = Math.max(0, Math.min(1, typedValue.getFloat()));
                    break;
                case TypedValue.TYPE_DIMENSION:
                    innerRadius = (int) typedValue.getDimension(getResources().getDisplayMetrics());
                    break;
            }
        }

        typedArray.recycle();

        init();
    }

    private void init() {
        // Calls the superclass directly because this class's own setScaleType override discards
        // the value.
        super.setScaleType(DEFAULT_SCALE_TYPE);

        // 填充的画笔
        fillPaint.setDither(true);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);

        // 边框的画笔
        borderPaint.setDither(true);
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        viewReady = true;
        // Replays an update that was requested before viewReady was set.
        if (pendingUpdate) {
            updateShader();
            pendingUpdate = false;
        }

        // One full turn from 0 to 360 degrees per animDuration milliseconds, linear and repeating
        // forever; the default 32000 gives one turn every 32 seconds.
        rotateAnimator = ValueAnimator.ofFloat(0f, 360f);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setDuration(animDuration);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // While paused the animator keeps running, and only the rotation is left
                // unapplied; resume uses that gap to compute angleOffset.
                if (!paused) {
                    float s = (float) animation.getAnimatedValue();
                    currentAngle = s - angleOffset;
                    setRotation(currentAngle);
                }
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        reset();
    }

    /**
     * Bounds adjustment, padding and scale type are fixed: these overrides drop every call, and
     * updateShader lays the circle over the full view bounds without reading padding.
     */
    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        // ignore
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // ignore
    }

    @Override
    public void setPaddingRelative(int start, int top, int end, int bottom) {
        // ignore
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // ignore
    }

    @Override
    public ScaleType getScaleType() {
        return DEFAULT_SCALE_TYPE;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without a bitmap or path nothing is drawn; super.onDraw is never called, so the drawable
        // itself is never painted directly.
        if (mBitmap == null || circlePath.isEmpty()) {
            return;
        }

        canvas.drawPath(circlePath, fillPaint);
        if (borderWidth > 0) {
            canvas.drawCircle(outerRect.centerX(), outerRect.centerY(), circleRadius, borderPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Forces a square of the smaller offered size, so a 300 by 200 offer measures as 200 by
        // 200.
        int size = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        int measureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);

        setMeasuredDimension(measureSpec, measureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Pivots at the centre so setRotation spins the disc around its middle.
        setPivotX(w >> 1);
        setPivotY(h >> 1);

        updateShader();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);

        updateBitmap();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);

        updateBitmap();
    }

    @Override
    public void setImageResource(@DrawableRes int resId) {
        super.setImageResource(resId);

        updateBitmap();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);

        updateBitmap();
    }

    private void updateBitmap() {
        mBitmap = createBitmapFromDrawable(getDrawable());

        updateShader();
    }

    /**
     * A BitmapDrawable hands back its own bitmap; a ColorDrawable is painted into a 2 by 2 bitmap
     * that the shader stretches; any other drawable is drawn at its intrinsic size. A drawable
     * with no intrinsic size (reported as -1) makes createBitmap throw, and the method then
     * returns null.
     */
    private Bitmap createBitmapFromDrawable(Drawable drawable) {
        if (drawable == null) {
            return null;
        }

        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        Bitmap bitmap = null;
        try {
            if (drawable instanceof ColorDrawable) {
                bitmap = Bitmap.createBitmap(2, 2, BITMAP_CONFIG);
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight(), BITMAP_CONFIG);
            }

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return bitmap;
    }

    private void updateShader() {
        // ImageView's constructor can set an image while this class's fields and paints are not
        // yet set up; the update is then recorded in pendingUpdate and carried out by init.
        if (!viewReady) {
            pendingUpdate = true;
            return;
        }

        // Before the first layout there is no size, and onSizeChanged reruns this once one exists.
        if (getWidth() == 0 && getHeight() == 0) {
            return;
        }

        // Invalidates so any old disc disappears, since onDraw draws nothing without a bitmap.
        if (mBitmap == null) {
            invalidate();
            return;
        }

        // 重置
        circlePath.reset();

        // 构造着色器
        shader = new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        // 计算边框半径，取高宽中较小者
        outerRect.set(0, 0, getWidth(), getHeight());
        // Shrinks by half the border on each side so the stroke stays inside the view: a 200 px
        // square with a 10 px border gives radius 95, and the stroke spans 90 to 100 from the
        // centre.
        circleRadius = Math.min((outerRect.height() - borderWidth) / 2f, (outerRect.width() - borderWidth) / 2f);

        innerRect.set(outerRect);
        // 内部区域按边框宽度内缩
        if (borderWidth > 0) {
            // Insets one pixel less than the border width so the fill overlaps the stroke: with a
            // 10 px border the inner circle has radius 91, one pixel past the stroke's inner edge
            // at 90.
            innerRect.inset(borderWidth - 1, borderWidth - 1);
        }
        float innerCircleRadius = Math.min(innerRect.height() / 2.0f, innerRect.width() / 2.0f);

        circlePath.addCircle(innerRect.centerX(), innerRect.centerY(), innerCircleRadius, Path.Direction.CCW);
        if (innerRatio > 0) {
            // For example, an inner width of 182 and a ratio of 0.5 give a hole radius of 45 after
            // truncating 45.5.
            innerRadius = (int) (innerRect.width() * innerRatio / 2.0f);
        }
        if (innerRadius > 0) {
            // The hole circle winds opposite to the outer one, so the path's default non-zero fill
            // leaves the centre empty.
            circlePath.addCircle(innerRect.centerX(), innerRect.centerY(), innerRadius, Path.Direction.CW);
        }

        updateMatrix();

        fillPaint.setShader(shader);

        invalidate();
    }

    /**
     * Centre-crops the bitmap into innerRect: it scales along the axis that must fill exactly and
     * centres the overflow on the other. A 400 by 200 bitmap in a 182 by 182 rect takes the first
     * branch, with scale 182/200 = 0.91; the scaled width is 364, so dx = (182 - 364) / 2 = -91
     * and the middle of the image shows.
     */
    private void updateMatrix() {

        shaderMatrix.set(null);

        float targetScale;
        float dx = 0.0f;
        float dy = 0.0f;

        int width = mBitmap.getWidth();
        int height = mBitmap.getHeight();

        if (width * innerRect.height() > innerRect.width() * height) {
            targetScale = innerRect.height() / (float) height;
            dx = (innerRect.width() - width * targetScale) * 0.5f;
        } else {
            targetScale = innerRect.width() / (float) width;
            dy = (innerRect.height() - height * targetScale) * 0.5f;
        }


        shaderMatrix.setScale(targetScale, targetScale);


        // add origin offset
        shaderMatrix.postTranslate((int) (dx + 0.5f) + innerRect.left, (int) (dy + 0.5f) + innerRect.top);

        shader.setLocalMatrix(shaderMatrix);
    }

    /**
     * Three cases: paused before any start begins the animation; paused mid-run recomputes
     * angleOffset; not paused just makes sure the animator is started.
     */
    public void resume() {
        if (paused) {
            paused = false;
            if (!rotateAnimator.isStarted()) {
                rotateAnimator.start();
            } else {
                // offset
                angleOffset = (float) rotateAnimator.getAnimatedValue() - currentAngle;
            }
        } else if (!rotateAnimator.isStarted()) {
            rotateAnimator.start();
        }
    }

    /**
     * Cancels the animator and puts the disc back at zero; paused is left as is, and a later
     * resume starts a fresh run.
     */
    public void reset() {
        rotateAnimator.cancel();
        setRotation(0);
        angleOffset = 0;
    }

    public void pause() {
        paused = true;
    }

    /**
     * True only while paused and the animator is still running, so after reset it reports false
     * even if pause was called.
     */
    public boolean isPaused() {
        return paused && rotateAnimator.isRunning();
    }

}
