/*
 * Implements a pull-to-refresh header for the SmartRefresh layout. It shows a circular progress
 * drawable that slides down with the drag and, optionally, a filled Bezier wave behind it. The
 * layout feeds drag offsets to onMoving, which updates the wave geometry and the circle's
 * progress, translation and alpha. onStateChanged records the state and resets the circle when a
 * new pull begins, b starts the drawable's animation, and onFinish stops it and shrinks the
 * circle. refreshState and mFinished are shared between these callbacks so the circle stays still
 * while refreshing or after finishing.
 */
package com.quanevan.cheese.module.index.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import androidx.core.content.ContextCompat;

import com.quanevan.cheese.R;
import com.scwang.smartrefresh.header.internal.MaterialProgressDrawable;
import com.scwang.smartrefresh.header.material.CircleImageView;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

public class MaterialHeader extends InternalAbstract implements RefreshHeader {

    /**
     * Accepted by setSize; any other value leaves the size unchanged.
     */
    public static final int SIZE_LARGE = 0;
    public static final int SIZE_DEFAULT = 1;
    @VisibleForTesting
    protected static final int LARGE_SIZE_DP = 56;
    @VisibleForTesting
    protected static  final int DEFAULT_SIZE_DP = 40;

    /**
     * Cap on the fraction-scaled value passed in onMoving, also used directly for the edit-mode
     * preview.
     */
    protected static final float MAX_PROGRESS_ANGLE = 0.8f;
    protected static final int DEFAULT_BACKGROUND_COLOR = 0xFFfAfAfA;

    /**
     * Pixel diameter of the circle; for example, 40dp at density 3 gives 120. It is also the
     * distance over which onMoving fades the circle in and slows it down.
     */
    protected int circleSize;
    protected boolean showBezierWave;
    protected boolean scaleEnabled;
    /**
     * Set by onFinish and cleared when a new pull starts. While it is set, a non-dragging onMoving
     * leaves the circle where it is.
     */
    protected boolean mFinished;

    protected Paint wavePaint;
    protected Path wavePath;
    /**
     * wavePosition is the wave's straight edge and waveHeight the overshoot past the header
     * height, both in pixels. onMoving writes them and dispatchDraw reads them.
     */
    protected int waveHeight;
    protected int wavePosition;

    protected MaterialProgressDrawable circleDrawable;

    protected ImageView circleView;
    /**
     * Last state given to onStateChanged; onMoving ignores all motion while it is Refreshing.
     */
    protected RefreshState refreshState;

    public MaterialHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        showBezierWave = false;
        scaleEnabled = true;
        mSpinnerStyle = SpinnerStyle.dFO;

        setMinimumHeight(com.scwang.smartrefresh.layout.d.b_2.aC(100));

        circleDrawable = new MaterialProgressDrawable(this);
        circleDrawable.setBackgroundColor(DEFAULT_BACKGROUND_COLOR);
        circleDrawable.setAlpha(255);
        circleDrawable.setColorSchemeColors(ContextCompat.getColor(context,R.color.baseColor));

        // The circle starts fully transparent and only becomes visible as onMoving raises its
        // alpha.
        circleView = new CircleImageView(context, DEFAULT_BACKGROUND_COLOR);
        circleView.setImageDrawable(circleDrawable);
        circleView.setAlpha(0f);
        addView(circleView);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        circleSize = (int) (metrics.density * DEFAULT_SIZE_DP);

        wavePath = new Path();
        wavePaint = new Paint();
        wavePaint.setAntiAlias(true);
        wavePaint.setStyle(Paint.Style.FILL);

        //获取自定义属性
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MaterialHeader);
        // Attributes are read by index into R.styleable.MaterialHeader. Each one falls back to the
        // field default, or to the given color, when it is absent.
        showBezierWave = ta.getBoolean(4, showBezierWave);
        scaleEnabled = ta.getBoolean(1,scaleEnabled);
        wavePaint.setColor(ta.getColor(0,0xff11bbff));
        // When a shadow radius is given, the wave paint gets a shadow. Shadow layers on paths are
        // not drawn with hardware acceleration on older Android versions, so the view switches to
        // a software layer.
        if (ta.hasValue(3)) {//阴影
            int radius = ta.getDimensionPixelOffset(3,0);
            int color = ta.getColor(2,0xFF000000);
            wavePaint.setShadowLayer(radius,0,0,color);
            setLayerType(LAYER_TYPE_SOFTWARE,null);
        }
        ta.recycle();
    }

    public MaterialHeader(Context context) {
        this(context, null);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes whatever sizes the parent's specs carry, ignoring their mode, and forces the
        // circle to an exact circleSize square. A setSize change therefore applies at the next
        // measure pass.
        super.setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.getSize(heightMeasureSpec));
        circleView.measure(View.MeasureSpec.makeMeasureSpec(circleSize, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(circleSize, View.MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean isContentChanged, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        if(getChildCount() == 0){/*空视图*/ return;}
        final ImageView view = circleView;
        final int headWidth = view.getMeasuredWidth();
        final int headHeight = view.getMeasuredHeight();

        // In the editor preview, the circle is centred on the wave edge seeded by onInitialized
        // and drawn fully visible. At runtime it sits just above the top edge, for example from
        // -120 to 0 for a 120 px circle, hidden until onMoving translates it down.
        if (isInEditMode() && wavePosition > 0) {
            final int top = wavePosition - headHeight / 2;
            view.layout(width / 2 - headWidth / 2, top, width / 2 + headWidth / 2, headHeight + top);
            circleDrawable.dF(true);
            circleDrawable.t(0f, MAX_PROGRESS_ANGLE);
            circleDrawable.ab(1);
            view.setAlpha(1f);
            view.setVisibility(View.VISIBLE);
        } else {
            view.layout(width / 2 - headWidth / 2, -headHeight, width / 2 + headWidth / 2, 0);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The wave is drawn before the children so the circle appears on top. The path runs from
        // the top-left corner down to wavePosition, curves to the right edge through a control
        // point 1.9 times the overshoot lower, then returns to the top-right corner. With height
        // 100 and offset 150, the edge sits at 100 and the control point at 195.
        if (showBezierWave) {
            wavePath.reset();
            wavePath.lineTo(0, wavePosition);
            wavePath.quadTo(getMeasuredWidth() / 2f, wavePosition + waveHeight * 1.9f, getMeasuredWidth(), wavePosition);
            wavePath.lineTo(getMeasuredWidth(), 0);
            canvas.drawPath(wavePath, wavePaint);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        if (!showBezierWave) {
            kernel.b(MaterialHeader.this, false);
        }
        // Seeds the wave at half the header height so the editor preview has something to draw.
        if (isInEditMode()) {//预览
            wavePosition = height / 2;
            waveHeight = wavePosition;
        }
    }

    /**
     * Nothing moves during a refresh. Otherwise the wave follows the offset, but once the user has
     * let go while the spinner runs or after onFinish, the circle is frozen while the wave keeps
     * updating.
     */
    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        if (refreshState == RefreshState.Refreshing) {/*正在刷新*/ return;}
        ImageView view = circleView;

        if (showBezierWave) {//贝塞尔曲线模式
            wavePosition = Math.min(offset, height);
            waveHeight = Math.max(0, offset - height);
            postInvalidate();
        }

        if (!isDragging && (circleDrawable.isRunning() || mFinished)) {
            return;
        }

        if (refreshState != RefreshState.Refreshing) {
            // fraction stays 0 until the pull reaches 40% of height and is 1 from 100% on; offset
            // 70 of height 100 gives (0.7 - 0.4) * 5/3 = 0.5. tension starts past the header
            // height and caps at 0.5 at three heights; offset 150 gives 50/100/4 = 0.125.
            // strokeEnd = 2(t - t²) is then 0.21875, and 0.5 at the cap.
            float fraction = (float) Math.max(Math.min(1f, Math.abs(offset * 1f / height)) - 0.4, 0) * 5 / 3;
            float tension = Math.max(0, Math.min(Math.abs(offset) - height, height * 2) / (float) height / 4);
            float radio = Math.min(1f, fraction);
            float strokeEnd = (float) ((tension - Math.pow(tension, 2)) * 2);
            circleDrawable.dF(true);
            circleDrawable.t( 0,Math.min(MAX_PROGRESS_ANGLE,fraction*MAX_PROGRESS_ANGLE));
            circleDrawable.ab(Math.min(1f,radio));
            circleDrawable.ac(((-0.25f + strokeEnd * 2 + fraction * 0.4f) * 0.5f));
        }
        // The circle tracks the finger until the offset reaches circleSize, then moves at half
        // speed. With circleSize 120, offset 100 gives 100 and offset 200 gives min(200, 160) =
        // 160. The circle is fully opaque from a quarter of circleSize, which is 30 px here.
        view.setTranslationY(Math.min(offset,offset/2f+circleSize/2f));
        view.setAlpha(Math.min(1, offset * 4f / circleSize));
    }

    @Override
    public void b(@NonNull RefreshLayout layout, int height, int maxDragHeight) {
        // Starts the progress drawable's animation, which onMoving checks through isRunning.
        circleDrawable.start();
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        final ImageView view = circleView;
        // The state is stored before the switch, so onMoving sees it even for states the switch
        // ignores.
        refreshState = newState;
        switch (newState) {
            case None://普通状态
                break;
            case PullDownToRefresh://刚开始刷新
                // A new pull clears mFinished and undoes onFinish's shrink to zero and any
                // leftover translation, so the circle returns at full size.
                mFinished = false;
                view.setVisibility(View.VISIBLE);
                view.setTranslationY(0);
                view.setScaleX(1);
                view.setScaleY(1);
                break;
            case RefreshFinish://刷新完成
                break;
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        final ImageView view = circleView;
        // Stops the spinner, animates the circle down to zero scale and sets mFinished so release
        // motion no longer moves it. Returning 0 asks the layout for no extra delay before it
        // closes.
        circleDrawable.stop();
        view.animate().scaleX(0).scaleY(0);
        mFinished = true;
        return 0;
    }

    @Deprecated
    @Override
    public void setPrimaryColors(@ColorInt int... colors) {
        // Only the first color is used, for the wave fill; a call with no colors changes nothing.
        if (colors.length > 0) {
            wavePaint.setColor(colors[0]);
        }
    }

    public MaterialHeader setProgressBackgroundColorSchemeResource(@ColorRes int circleColorResId) {
        return setProgressBackgroundColorSchemeColor(ContextCompat.getColor(getContext(), circleColorResId));
    }
    public MaterialHeader setProgressBackgroundColorSchemeColor(@ColorInt int color) {
        // Sets both the circle view's background and the drawable's background so they match.
        circleView.setBackgroundColor(color);
        circleDrawable.setBackgroundColor(color);
        return this;
    }
    public MaterialHeader setColorSchemeColors(@ColorInt int... colors) {
        circleDrawable.setColorSchemeColors(colors);
        return this;
    }
    public MaterialHeader setColorSchemeResources(@ColorRes int... colorResIds) {
        final Context context = getContext();
        // Resolves each resource id to a color, keeping the order, then delegates to
        // setColorSchemeColors.
        int[] colorRes = new int[colorResIds.length];
        for (int i = 0; i < colorResIds.length; i++) {
            colorRes[i] = ContextCompat.getColor(context, colorResIds[i]);
        }
        return setColorSchemeColors(colorRes);
    }
    public MaterialHeader setSize(int size) {
        if (size == SIZE_DEFAULT || size == SIZE_LARGE) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            if (size == SIZE_LARGE) {
                circleSize = (int) (metrics.density * LARGE_SIZE_DP);
            } else {
                circleSize = (int) (metrics.density * DEFAULT_SIZE_DP);
            }
            // Clearing the image before setting it back makes the ImageView take the same drawable
            // again, since it skips a set with the drawable it already holds. The new circleSize
            // takes effect at the next measure.
            circleView.setImageDrawable(null);
            circleDrawable.lZ(size);
            circleView.setImageDrawable(circleDrawable);
        }
        return this;
    }
    /**
     * Affects later drag events and draws only; onInitialized has already read the flag during
     * setup.
     */
    public MaterialHeader setShowBezierWave(boolean show) {//开启贝塞尔模式
        showBezierWave = show;
        return this;
    }
    public MaterialHeader setScaleEnabled(boolean enabled) {//开启缩放模式
        scaleEnabled = enabled;
        return this;
    }

}
