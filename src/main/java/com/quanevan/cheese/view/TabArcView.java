/*
 * Draws a white bottom-bar outline with a raised elliptical bump in the middle. Two straight lines
 * along the bottom edge flank a closed, filled arc segment that is centred horizontally, and
 * everything carries a soft upward shadow. Sizes come from XML attributes or from dp defaults.
 * onSizeChanged builds the oval bounds that onDraw needs, so drawing assumes a size change has
 * already happened.
 */
package com.quanevan.cheese.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanevan.cheese.R;
import com.quanevan.cheese.utils.DensityUtils;

public class TabArcView extends View {

    private Paint mPaint;
    private Path arcPath;
    private RectF rectF;
    private float arcOffset = DensityUtils.dpToPx(16f);     //绘制圆弧时的偏移量
    private float arcWidth = DensityUtils.dpToPx(56f);      //圆弧横向宽度
    private float arcHeight = DensityUtils.dpToPx(48f);     //圆弧纵向高度
    private float shadowRadius = 2f;    //阴影半径
    private int shadowColor = 0xFFDBDBDB;     //阴影颜色

    public TabArcView(@NonNull Context context) {
        this(context, null);
    }

    public TabArcView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabArcView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // A software layer lets the paint's shadow layer show on lines and paths, because hardware
        // rendering does not draw it for shapes on older platform levels.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TabArcView);
            // Attributes are read by raw index, so indices 0 to 4 must match the attribute order
            // declared in the TabArcView styleable.
            arcOffset = ta.getDimension(0, arcOffset);
            arcWidth = ta.getDimension(2, arcWidth);
            arcHeight = ta.getDimension(1, arcHeight);
            shadowRadius = ta.getDimension(3, shadowRadius);
            shadowColor = ta.getColor(4, shadowColor);
            ta.recycle();
        }

        mPaint = new Paint();
        mPaint.setDither(true);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xffffffff);
        // A negative dy lifts the shadow upward, above the bump and the lines.
        mPaint.setShadowLayer(shadowRadius, 0, -shadowRadius, shadowColor);
        arcPath = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 由椭圆方程求出圆弧两端的半宽及对应的角度
        float h = arcHeight / 2 - arcOffset;
        // The half-width at height h comes from the ellipse equation. With the defaults (height
        // 48dp, offset 16dp, width 56dp), h = 8dp and w = sqrt(1 − (8/24)²) × 28 ≈ 26.4dp. The
        // angle is then atan(26.4/8) ≈ 73°.
        float w = (float) (Math.sqrt(1 - Math.pow(h / (arcHeight / 2), 2)) * (arcWidth / 2));
        int angle = (int) (Math.atan(w / h) * 180 / Math.PI);
        // ex is where the left line stops, centring the 2w span of the arc.
        float ex = (getMeasuredWidth() - w * 2) / 2;

        canvas.drawLine(0, getMeasuredHeight(), ex, getMeasuredHeight(), mPaint);
        canvas.drawLine(w * 2 + ex, getMeasuredHeight(), getMeasuredWidth(), getMeasuredHeight(), mPaint);

        arcPath.reset();
        // The sweep is 2 × angle, centred on the top of the oval (−90°). close() adds the chord,
        // so the fill is a cap rather than a wedge.
        arcPath.addArc(rectF, -(angle + 90), angle * 2);
        arcPath.close();
        canvas.drawPath(arcPath, mPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The oval is arcWidth by arcHeight, centred horizontally and pushed down by twice the
        // shadow radius to leave room for the upward shadow.
        rectF = new RectF((getMeasuredWidth() - arcWidth) / 2, shadowRadius * 2, (getMeasuredWidth() + arcWidth) / 2, arcHeight + shadowRadius * 2);
    }
}
