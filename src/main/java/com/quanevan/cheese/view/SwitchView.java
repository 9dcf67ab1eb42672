/*
 * Draws an animated on/off switch: a pill-shaped track with a round knob that slides between its
 * two ends, plus an optional shadow under the knob. onMeasure picks a default size and
 * onSizeChanged turns the padded size into the geometry and the track path, which onDraw then
 * uses. A tap in a stable state goes to an intermediate OPENING or CLOSING state. The state
 * listener then finishes the change through setOpenedAnimated. onDraw lowers colorProgress and
 * thumbProgress each frame and redraws until both reach zero. The state and the previous state
 * together choose how the knob moves.
 */
package com.quanevan.cheese.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.core.content.ContextCompat;

import com.quanevan.cheese.R;

/**
 * 开关按钮
 *
 */

public class SwitchView extends View {
    /**
     * The four states are ordered as 1 to 4. computeKnobOffset switches on the difference state -
     * previousState, so renumbering them changes which knob motion runs.
     */
    private static final int    STATE_CLOSED   = 0x1;

    private static final int     STATE_OPENING  = 0x2;

    private static final int    STATE_CLOSING  = 0x3;

    private static final int    STATE_OPEN     = 0x4;

    /**
     * Height-to-width ratio of the track. onMeasure derives the default height from it, and
     * onSizeChanged fits the largest track of this shape inside the padding.
     */
    private final float ASPECT_RATIO = 0.68f;

    private final float SHADOW_RATIO = 0.1f;

    private int         mWidth;             // view总宽度

    private int         mHeight;            // view总高度

    private int         trackLeft;          // track边界的left

    private int         trackRight;         // track边界的right

    private int         trackTop;           // track边界的top

    private int         trackBottom;        // track边界的bottom

    private float       trackWidth;         // track的宽度

    private float       trackHeight;        // track高度

    private float       leftF;              // track边界left

    private float       topF;               // track边界top

    private float       rightF;             // track边界right

    private float       bottomF;            // track边界bottom

    private float       centerX;

    private float       centerY;

    private float       shrinkScale;        // knob缩小动画的最大变换尺度

    private float       knobRadius;         // 内部knob的半径

    private float       borderWidth;        // 未选中状态下边框宽度

    private float       innerHeight;        // 内部前景区域高度

    private float       innerLeft;          // 内部前景区域的left

    private float       innerTop;           // 内部前景区域的top

    private float       innerRight;         // 内部前景区域的right

    private float       innerBottom;        // 内部前景区域的bottom

    private float       offsetStep;         // knob点击缩小时向内的偏移量

    private float       endX;               // 打开状态下开关的left坐标

    private float       intermediateX;      // 打开开关过程中的关闭状态left坐标

    private float       openingX;           // 关闭开关过程打开状态left坐标

    private float       startX;             // 关闭状态下开关的left坐标

    private float       inset;              // 阴影内边距

    private final Paint paint        = new Paint();

    private final Path  trackPath    = new Path();

    private final Path  knobPath     = new Path();

    private final RectF knobRect     = new RectF();        // 使用RectF更精确的计算

    /**
     * Built in onSizeChanged and centred on the knob's rest position; it goes from opaque black at
     * the centre to transparent at knobRadius.
     */
    private RadialGradient shadowGradient;

    /**
     * With factor 2 this maps progress t to t to the fourth power, so a progress of 0.5 becomes
     * 0.0625.
     */
    private final AccelerateInterpolator interpolator;

    /**
     * Both progress values count down from 1 to 0 by 0.1 per onDraw, so one animation lasts about
     * ten frames.
     */
    private float               colorProgress;      // 颜色变换进度

    private float               thumbProgress;      // 滑动动画进度

    private int                 state;              // 当前状态

    /**
     * Read together with state by computeKnobOffset to tell which transition is being animated.
     */
    private int                 previousState;      // 执行某人状态之前的状态

    private int         colorPrimary;

    private int                 colorPrimaryDark;

    private boolean             shadowEnabled;      // 是否有阴影

    private boolean             opened;             // 开关开启状态

    /**
     * Stays false until onSizeChanged finds room inside the padding; onDraw draws nothing before
     * then because the paths and coordinates are only computed there.
     */
    private boolean             ready       = false;

    private View.OnClickListener clickListener;

    /**
     * The default listener completes a tap by animating straight to OPEN or CLOSED. A replacement
     * listener has to do the same, or the switch stays in OPENING or CLOSING and ignores further
     * touches.
     */
    private OnStateChangedListener stateListener = new OnStateChangedListener() {
                                                                                      @Override
        public void onOpening(SwitchView switchView) {
            setOpenedAnimated(true);
        }

        @Override
        public void onClosing(SwitchView switchView) {
            setOpenedAnimated(false);
        }
    };

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);   // 使阴影生效

        interpolator = new AccelerateInterpolator(2);

        // Styleable indices are read by position: 0 is the shadow, 1 the initial opened value, 2
        // the primary colour and 3 the dark colour.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwitchView);
        colorPrimary = a.getColor(2, ContextCompat.getColor(context, R.color.color_v2_F8AC3B));
        colorPrimaryDark = a.getColor(3, ContextCompat.getColor(context, R.color.color_v2_F8AC3B));
        shadowEnabled = a.getBoolean(0, true);
        opened = a.getBoolean(1, false);
        state = opened ? STATE_OPEN : STATE_CLOSED;
        // With previousState equal to state, the first draw takes the default branch of
        // computeKnobOffset and places the knob at its resting end.
        previousState = state;

        a.recycle();

    }

    public SwitchView(Context context) {
        this(context, null);
    }

    /**
     * The primary colour fills the track while open, and the dark colour strokes the knob outline
     * while open.
     */
    public void setColor(int primary, int primaryDark) {
        colorPrimary = primary;
        colorPrimaryDark = primaryDark;
        invalidate();
    }

    public void setShadow(boolean shadowEnabled) {
        this.shadowEnabled = shadowEnabled;
        invalidate();
    }

    /**
     * 返回开关状态
     */
    public boolean isOpened() {
        return opened;
    }

    /**
     * 设置开关状态
     */
    public void setOpened(boolean open) {
        // Changes state without restarting the progress values, so with no animation running the
        // knob is drawn directly at its end position.
        int tempState = open ? STATE_OPEN : STATE_CLOSED;
        if (tempState == state) {
            return;
        }
        setState(tempState);
    }

    /**
     * 设置开关状态，同时生成动画
     */
    public void setOpenedAnimated(boolean open) {
        int tempState = open ? STATE_OPEN : STATE_CLOSED;
        if (tempState == state) {
            return;
        }

        // 如果当前开关状态和用户期望状态一致但不稳定，则从头开始计算动画
        if ((tempState == STATE_OPEN && (state == STATE_CLOSED || state == STATE_OPENING)) ||
            (tempState == STATE_CLOSED && (state == STATE_OPEN || state == STATE_CLOSING))) {
            // Reached for any new target except when reversing out of the opposite transition
            // (CLOSING toward OPEN, or OPENING toward CLOSED); in those two cases the colour
            // animation keeps whatever progress it has left.
            colorProgress = 1;
        }

        // The knob animation always restarts from full progress.
        thumbProgress = 1;
        setState(tempState);
    }

    /**
     * 设置开关状态
     */
    private void setState(int state) {
        // opened only flips on reaching OPEN or CLOSED; the OPENING and CLOSING states leave it
        // unchanged.
        if (!opened && state == STATE_OPEN) {
            opened = true;
        } else if (opened && state == STATE_CLOSED) {
            opened = false;
        }
        previousState = this.state;
        this.state = state;
        // postInvalidate lets this run off the UI thread as well.
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureWidth;
        int measureHeight;

        // 计算宽度
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);   // 父容器期望的宽度
        int measureWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        if (measureWidthMode == MeasureSpec.EXACTLY) {  // 确定的尺寸
            measureWidth = widthSize;
        } else {
            // Default width is 56dp rounded plus horizontal padding; at density 2 with no padding
            // this is (int)(112.5) = 112px.
            int expect = (int) (getResources().getDisplayMetrics().density * 56 + 0.5f) + getPaddingLeft() +
                         getPaddingRight(); // 建议宽度
            if (measureWidthMode == MeasureSpec.AT_MOST) {              // 最大尺寸
                measureWidth = Math.min(expect, widthSize);
            } else {                                                    // UNSPECIFIED，对尺寸没有限制
                measureWidth = expect;
            }
        }

        // 计算高度
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int measureHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (measureHeightMode == MeasureSpec.EXACTLY) {   // 确定的尺寸
            measureHeight = heightSize;
        } else {
            // Default height follows the aspect ratio: a 112px width gives (int)(76.16) = 76px
            // plus vertical padding.
            int expect = (int) (measureWidth * ASPECT_RATIO) + getPaddingTop() + getPaddingBottom();
            if (measureHeightMode == MeasureSpec.AT_MOST) {
                measureHeight = Math.min(expect, heightSize);
            } else {
                measureHeight = expect;
            }
        }
        setMeasuredDimension(measureWidth, measureHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        mWidth = w;
        mHeight = h;
        ready = (mWidth > getPaddingLeft() + getPaddingRight()) && (mHeight > getPaddingTop() + getPaddingBottom());

        if(ready) {
            int preferredWidth = mWidth - getPaddingLeft() - getPaddingRight();
            int preferredHeight = mHeight - getPaddingTop() - getPaddingBottom();
            // The track keeps the 0.68 ratio and is centred along the spare axis. For a 112x100
            // content area, 112*0.68 = 76.16 < 100, so temp = (int)23.84 / 2 = 11 is trimmed from
            // the top and from the bottom.
            if (preferredWidth * ASPECT_RATIO < preferredHeight) { // 高度比较富余，对高度进行调整
                trackLeft = getPaddingLeft();
                trackRight = mWidth - getPaddingRight();

                int temp = (int) (preferredHeight - preferredWidth * ASPECT_RATIO) / 2;
                trackTop = getPaddingTop() + temp;
                trackBottom = getHeight() - getPaddingBottom() - temp;
            } else { // 宽度比较富余，对宽度进行调整
                int temp = (int) (preferredWidth - preferredHeight / ASPECT_RATIO) / 2;
                trackLeft = getPaddingLeft() + temp;
                trackRight = getWidth() - getPaddingRight() - temp;

                trackTop = getPaddingTop();
                trackBottom = getHeight() - getPaddingBottom();
            }

            // 9% of the track's height is reserved at the top and bottom for the shadow, which is
            // drawn shifted down by this amount.
            inset = (int) ((trackBottom - trackTop) * 0.09f);
            leftF = trackLeft;
            topF = trackTop + inset;
            rightF = trackRight;
            bottomF = trackBottom - inset;
            trackWidth = rightF - leftF;
            trackHeight = bottomF - topF;
            centerX = (rightF + leftF) / 2;
            centerY = (bottomF + topF) / 2;

            innerLeft = leftF;
            innerTop = topF;
            innerBottom = bottomF;
            innerHeight = bottomF - topF;
            innerRight = innerLeft + innerHeight;

            // The knob fills 95% of the half-height, so borderWidth works out to 5% of
            // innerHeight; this is the ring of track left visible around the knob.
            knobRadius = innerHeight / 2 * 0.95f;
            offsetStep = knobRadius * 0.2f;
            borderWidth = (innerHeight / 2 - knobRadius) * 2;

            startX = innerLeft;
            // The knob is a square of innerHeight, so its left edge runs from startX to endX =
            // rightF - innerHeight.
            endX = rightF - innerHeight;
            openingX = startX + offsetStep;
            intermediateX = endX - offsetStep;

            // Largest scale of the white overlay: it leaves a border of about borderWidth/2 on
            // each side, which forms the grey outline when closed.
            shrinkScale = 1f - borderWidth/trackHeight;

            // The track is a stadium shape: a left semicircle swept from 90° to 270°, then a right
            // semicircle from 270° to 90°, joined by close().
            trackPath.reset();
            RectF arcRect = new RectF();
            arcRect.top = topF;
            arcRect.bottom = bottomF;
            arcRect.left = leftF;
            arcRect.right = leftF + trackHeight;
            trackPath.arcTo(arcRect, 90f, 180f);

            arcRect.left = rightF - trackHeight;
            arcRect.right = rightF;
            trackPath.arcTo(arcRect, 270f, 180f);

            trackPath.close();

            // Top and bottom are set only here; updateKnobPath changes left and right only, so it
            // depends on this having run.
            knobRect.left = innerLeft;
            knobRect.right = innerRight;
            knobRect.top = innerTop + borderWidth / 2;
            knobRect.bottom = innerBottom - borderWidth / 2;

            shadowGradient = new RadialGradient((innerRight + innerLeft) / 2, (innerBottom +
                                                innerTop) / 2, knobRadius, 0xff000000, 0x00000000, Shader.TileMode.CLAMP);

        }

    }

    /**
     * 更新knob。knob由两个半圆形组成，需要根据矩形knobRect生成Path。
     *
     * @param offset knob 在圆角矩形内部，所有当knob点击缩小时，向内偏移使得效果更明显圆角矩形内部偏移进度
     */
    private void updateKnobPath(float offset) {
        // The left half-circle stays at the rest position, while the right half-circle moves right
        // by offset*offsetStep. With an offset of 1, the knob is stretched by offsetStep (20% of
        // its radius).
        knobPath.reset();
        knobRect.left = innerLeft+borderWidth/2;
        knobRect.right = innerRight-borderWidth/2;
        knobPath.arcTo(knobRect, 90f, 180f);

        knobRect.left = innerLeft + offset * offsetStep + borderWidth / 2;
        knobRect.right = innerRight + offset * offsetStep - borderWidth / 2;
        knobPath.arcTo(knobRect, 270f, 180f);

        knobPath.close();
    }

    /**
     * 计算knob的偏移
     *
     * @param thumbProgress knob在状态切换时的进度
     */
    private float computeKnobOffset(float thumbProgress) {
        float offset;
        // Each case label is a difference that several state pairs share. For a tap that opens the
        // switch, previousState is OPENING and state is OPEN, so the difference is 2. The offset
        // is then endX - (endX - startX) * thumbProgress, which moves from startX at progress 1 to
        // endX at progress 0.
        switch (state - previousState) { // 根据state之间的gap来区分偏移类型
            case STATE_CLOSED - STATE_OPEN:
                offset = startX + (endX - startX) * thumbProgress;
                break;
            case STATE_CLOSED - STATE_CLOSING:
                if (state == STATE_CLOSED) {
                    offset = startX + (intermediateX - startX) * thumbProgress;
                } else if (state == STATE_OPENING) {
                    offset = openingX + (endX - openingX) * thumbProgress;
                } else {
                    offset = 0;
                }
                break;
            case STATE_CLOSING - STATE_OPEN:
                if (state == STATE_CLOSING) {
                    offset = intermediateX + (endX - intermediateX) * thumbProgress;
                } else if (state == STATE_CLOSED) {
                    offset = startX;
                } else {
                    offset = 0;
                }
                break;
            case STATE_OPENING - STATE_CLOSED:
                if (state == STATE_OPENING) {
                    offset = startX;
                } else if (state == STATE_OPEN) {
                    offset = endX - (endX - intermediateX) * thumbProgress;
                } else {
                    offset = 0;
                }
                break;
            case STATE_OPEN - STATE_OPENING:
                if (state == STATE_OPEN) {
                    offset = endX - (endX - startX) * thumbProgress;
                } else if (state == STATE_OPEN) {
                    offset = intermediateX - (intermediateX - startX) * thumbProgress;
                } else {
                    offset = 0;
                }
                break;
            case STATE_OPEN - STATE_CLOSED:
                offset = endX - (endX - startX) * thumbProgress;
                break;
            default:
                // A difference of 0, as after a restore or the constructor, puts the knob at rest
                // at startX or endX.
                offset = (state == STATE_CLOSED) ? startX : (state == STATE_OPEN) ? endX : 0;
        }

        // onDraw uses this as a canvas translation, so it is measured from startX, the position
        // the knob path is built at.
        return offset - startX;  // 返回的是偏移量，而不是坐标
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(!ready) {
            return;
        }
        paint.setAntiAlias(true); // 抗锯齿

        // While CLOSING, the track is still drawn in its open colours until the state reaches
        // CLOSED.
        boolean open = (state == STATE_OPEN || state == STATE_CLOSING); // 当前是否开启状态

        // draw track background
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(open ? colorPrimary : 0xffe3e3e3);
        canvas.drawPath(trackPath, paint);

        // draw animated track
        colorProgress = (colorProgress - 0.1f) > 0 ? (colorProgress - 0.1f) : 0;
        thumbProgress = (thumbProgress - 0.1f) > 0 ? (thumbProgress - 0.1f) : 0;

        float colorFraction = interpolator.getInterpolation(colorProgress); // 颜色进度
        float thumbFraction = interpolator.getInterpolation(thumbProgress); // thumb进度

        // When open, the white overlay shrinks to nothing as colorFraction reaches 0, showing the
        // coloured track. When closed, it grows to shrinkScale and leaves only the grey rim.
        float trackScale = shrinkScale * (open ? colorFraction: (1f-colorFraction)); // 缩放大小

        // Moves the scale pivot toward the right end so the overlay grows from or shrinks into the
        // right side rather than the centre.
        float translateScale = (rightF - centerX - knobRadius) * (open ? (1f - colorFraction) :
                colorFraction);    // 向右缩放的处理
        canvas.save();
        canvas.scale(trackScale, trackScale, centerX + translateScale, centerY);
        paint.setColor(0xffffffff);
        canvas.drawPath(trackPath, paint);
        canvas.restore();

        // draw knob
        canvas.save();
        // The first translation places the knob horizontally and shifts it down by inset, so that
        // only the shadow drawn next is lowered.
        canvas.translate(computeKnobOffset(thumbFraction), inset);  // 向内缩进一点
        // 打开关闭时是反向偏移的
        updateKnobPath(((state == STATE_CLOSING || state == STATE_OPENING) ? (1f - thumbFraction):
                thumbFraction));
        if (shadowEnabled) {
            paint.setStyle(Paint.Style.FILL);// 填充
            paint.setColor(0xff303030);  // 灰色
            paint.setShader(shadowGradient);
            canvas.drawPath(knobPath,paint);  // 绘制投影
            paint.setShader(null);
        }

        // After this translation only the horizontal knob offset remains for the white fill and
        // the outline.
        canvas.translate(0, -inset);    // 为了使knob的中心正好在盒子中，所以要向上偏移inset
        float scale = 0.98f;  // 对knob进行轻微缩放
        canvas.scale(scale, scale, innerHeight / 2, innerHeight / 2);

        paint.setStyle(Paint.Style.FILL);   // 填充
        paint.setColor(0xffffffff);
        canvas.drawPath(knobPath, paint);

        paint.setStyle(Paint.Style.STROKE); // 描边
        paint.setStrokeWidth(borderWidth*0.5f);
        paint.setColor(open ? colorPrimaryDark : 0xffbfbfbf);
        canvas.drawPath(knobPath, paint);

        canvas.restore();

        paint.reset();

        // Redraws are requested only while progress remains, so a switch at rest does not redraw
        // continuously.
        if (colorProgress > 0 || thumbProgress > 0) {   // 有动画就重绘
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 不能在动画过程中切换
        if (!(state == STATE_OPEN || state == STATE_CLOSED)
                || colorProgress * thumbProgress != 0) {
            // Touches are ignored unless the state is OPEN or CLOSED and at least one progress
            // value is already zero.
            return super.onTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true claims the gesture so that ACTION_UP is delivered here.
                return true;
            case MotionEvent.ACTION_UP:
                // setState below records this state as previousState; the listener's
                // setOpenedAnimated call then moves previousState to OPENING or CLOSING.
                previousState = state;
                thumbProgress = 1;
                if (state == STATE_CLOSED) {
                    setState(STATE_OPENING);  // 准备打开
                    stateListener.onOpening(this);  // 调用stateListener对状态进行调整
                } else if (state == STATE_OPEN) {
                    setState(STATE_CLOSING);  // 准备关闭
                    stateListener.onClosing(this);  // 调用stateListener对状态进行调整
                }
                // Called by hand because of the early return above; clickListener is the value
                // stored in setOnClickListener.
                if (clickListener != null) {    // 调用clickListener
                    clickListener.onClick(this);
                }
                break;
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        super.setOnClickListener(l);
        // Kept so that onTouchEvent can call it when a tap toggles the switch.
        clickListener = l;
    }

    /**
     * 设置自定义开关切换时的监听，若没有设置，会有默认的监听器
     */
    public void setOnStateChangedListener(OnStateChangedListener listener) {
        // A null listener is rejected, so stateListener is never null when a tap calls it.
        if (listener == null) {
            throw new IllegalArgumentException("empty listener");
        }
        this.stateListener = listener;
    }

    /**
     * 开关状态改变时监听器
     */
    public interface OnStateChangedListener {
        void onOpening(SwitchView switchView);

        void onClosing(SwitchView switchView);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superData = super.onSaveInstanceState();
        Bundle data = new Bundle();
        data.putParcelable("super_data", superData);
        // Only the opened value is saved; a running animation is not.
        data.putBoolean("open", opened);
        return data;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        Bundle data = (Bundle) state;
        Parcelable superData = data.getParcelable("super_data");
        opened = data.getBoolean("open", false);
        // States are restored directly as OPEN or CLOSED with previousState equal, so the knob is
        // drawn at rest.
        this.state = opened ? STATE_OPEN : STATE_CLOSED;
        previousState = this.state;
        super.onRestoreInstanceState(superData);
        invalidate();
    }
}
