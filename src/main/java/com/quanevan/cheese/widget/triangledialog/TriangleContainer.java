/*
 * Draws a rounded rectangle with a triangular arrow on one side as the background of a frame
 * layout, then clips its children to that same outline. configure stores the shape settings, sets
 * the fill color and optional shadow, and pads the view so children sit inside the body rather
 * than under the arrow or shadow. onSizeChanged builds one Path from the stored settings and the
 * new size, and dispatchDraw fills that Path and clips to it before drawing children. configure
 * has to run before the first layout, because the Path is rebuilt only when the size changes.
 */
package com.quanevan.cheese.widget.triangledialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 容器View：根据[方向、三角形边、三角形高、圆角、左右上下边距]在自身绘制一个带三角形箭头的圆角背景
 */
public class TriangleContainer extends FrameLayout {

    private Path path; // 要绘制的各种图形的Path
    private Paint mPaint; // 要绘制的各种图形的画笔

    private int radius; // 要绘制的时候四个角的圆角半径，单位：px
    private int direction; // 箭头方向，见 TriangleDialog.Side
    private int triangleBase; // 三角形边，单位：px
    private int arrowHeight; // 三角形高，单位：px
    private float arrowPosition; // 箭头位置，0.0-1.0

    private int shadowRadius; // 阴影半径，单位：px

    public TriangleContainer(@NonNull Context context,@Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TriangleContainer(@NonNull Context context) {
        this(context, null);
    }

    public TriangleContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The Path and Paint are created once and reused; the software layer set below lets the
        // shadow layer that configure puts on mPaint show on the filled path, as the builder's
        // notes on shadows require.
        path = new Path();
        mPaint = new Paint();

        // 关闭硬件加速
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // 抖动
        mPaint.setDither(true);
        mPaint.setAntiAlias(true);
        // 绘制填充样式
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 配置三角形形状和容器上下左右边距
     * @param paddingLeft     左边距，单位：px
     * @param paddingTop      上边距，单位：px
     * @param paddingRight    右边距，单位：px
     * @param paddingBottom   下边距，单位：px
     * @param radius          圆角，单位：px
     * @param direction       箭头方向，见 TriangleDialog.Side
     * @param triangleBase    三角形边，单位：px
     * @param arrowHeight     三角形高，单位：px
     * @param arrowPosition   箭头位置，0.0-1.0
     * @param contentColor    内容背景颜色
     * @param shadowRadius    阴影半径，单位：px，如果不需要阴影则传 0
     * @param shadowColor     阴影颜色
     *
     */
    public void configure(
            int paddingLeft, int paddingTop,
            int paddingRight, int paddingBottom,
            int radius, int direction,
            int triangleBase, int arrowHeight,
            @FloatRange(from = 0.0, to = 1.0)
            float arrowPosition, int contentColor,
            int shadowRadius, int shadowColor
    ) {

        // These fields are read only in onSizeChanged, so changing them after layout does not
        // reshape the outline until the view's size changes.
        this.radius = radius;
        this.direction = direction;
        this.triangleBase = triangleBase;
        this.arrowHeight = arrowHeight;
        this.arrowPosition = arrowPosition;
        this.shadowRadius = shadowRadius;

        // 设置背景色
        mPaint.setColor(contentColor);
        if (shadowRadius > 0) {
            mPaint.setShadowLayer(shadowRadius, 0f, 0f, shadowColor);
        }

        // 根据方向选择需要额外设置的padding数量
        switch (direction) {
            // Every side gets shadowRadius added to the caller's padding, and only the arrow side
            // also gets arrowHeight, so children stay within the rounded body; e.g. LEFT with
            // paddingLeft 8, shadow 4 and arrow 10 gives a left padding of 22.
            case TriangleDialog.Side.LEFT:
                setPadding(paddingLeft + shadowRadius + arrowHeight, paddingTop + shadowRadius, paddingRight + shadowRadius, paddingBottom + shadowRadius);
                break;
            case TriangleDialog.Side.TOP:
                setPadding(paddingLeft + shadowRadius, paddingTop + shadowRadius + arrowHeight, paddingRight + shadowRadius, paddingBottom + shadowRadius);
                break;
            case TriangleDialog.Side.RIGHT:
                setPadding(paddingLeft + shadowRadius, paddingTop + shadowRadius, paddingRight + shadowRadius + arrowHeight, paddingBottom + shadowRadius);
                break;
            case TriangleDialog.Side.BOTTOM:
                setPadding(paddingLeft + shadowRadius, paddingTop + shadowRadius, paddingRight + shadowRadius, paddingBottom + shadowRadius + arrowHeight);
                break;
            default:
                // 不需要关心
                break;
        }
    }

    /**
     * 绘制背景后裁剪画布，再绘制子View
     * @param canvas
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {

        // 利用Path绘制带三角形的圆角背景
        canvas.drawPath(path, mPaint);

        // 裁剪画布，超出部分被裁剪掉
        canvas.clipPath(path);

        // The fill is drawn before clipping so the shadow, which lies outside the path, stays
        // visible, while the clip keeps children such as a scrolling list from painting past the
        // rounded corners or into the arrow.
        super.dispatchDraw(canvas);
    }

    /**
     * 在大小发生变动的时候重建Path
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);

        // Cleared first because the code below appends to the Path, and old outlines would
        // otherwise stack with the new one.
        path.reset();

        // 除去shadow的区域
        RectF rectF = new RectF(
                shadowRadius, shadowRadius,
                w - shadowRadius, h - shadowRadius
        );

        // 箭头偏移量
        int x;

        // 三角形绘制
        switch (direction) {
            case TriangleDialog.Side.LEFT:
                // The arrow slides along the free length of the side: height less both shadow
                // insets, both corner radii and the base, scaled by arrowPosition; e.g. h=200,
                // shadow 4, radius 8, base 24, position 0.5 gives (200-8-16-24)*0.5=76, so the
                // base runs from y=88 to 112 and the tip sits at 100, the middle. Math.max keeps
                // the offset at 0 when the side is too short.
                x = (int) (Math.max(0, (h - shadowRadius * 2 - radius * 2 - triangleBase)) * arrowPosition);
                // The body gives up arrowHeight on the arrow side, so the triangle fits between
                // the body edge and the shadow inset.
                rectF.left += arrowHeight;
                path.moveTo(rectF.left, radius + shadowRadius + x);
                path.rLineTo(0, triangleBase);
                // (-triangleBase) >> 1 halves with rounding toward negative infinity, so base 25
                // gives -13; the tip lands arrowHeight outside the body, midway along the base.
                path.rLineTo(-arrowHeight, -triangleBase >> 1);
                path.close();

                break;
            case TriangleDialog.Side.TOP:
                x = (int) (Math.max(0, (w - shadowRadius * 2 - radius * 2 - triangleBase)) * arrowPosition);
                rectF.top += arrowHeight;
                path.moveTo(radius + shadowRadius + x, rectF.top);
                path.rLineTo(triangleBase, 0);
                path.rLineTo(-triangleBase >> 1, -arrowHeight);
                path.close();
                break;
            case TriangleDialog.Side.RIGHT:
                x = (int) (Math.max(0, (h - shadowRadius * 2 - radius * 2 - triangleBase)) * arrowPosition);
                rectF.right -= arrowHeight;
                path.moveTo(rectF.right, radius + shadowRadius + x);
                path.rLineTo(0, triangleBase);
                path.rLineTo(arrowHeight, -triangleBase >> 1);
                path.close();
                break;
            case TriangleDialog.Side.BOTTOM:
                x = (int) (Math.max(0, (w - shadowRadius * 2 - radius * 2 - triangleBase)) * arrowPosition);
                rectF.bottom -= arrowHeight;
                path.moveTo(radius + shadowRadius + x, rectF.bottom);
                path.rLineTo(triangleBase, 0);
                path.rLineTo(-triangleBase >> 1, arrowHeight);
                path.close();
                break;
            default:
                // 不需要关心
                break;
        }

        // 最后为矩形添加圆角
        path.addRoundRect(rectF, radius, radius, Path.Direction.CW);
    }
}
