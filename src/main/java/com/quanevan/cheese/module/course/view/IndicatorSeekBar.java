/*
 * A seek bar that draws a time string, given through setTime, on top of itself and moves it along
 * with the thumb. init reserves horizontal padding for the text. It also installs its own change
 * listener, which redraws on each progress change and passes touch-tracking start and stop to an
 * optional IndicatorSeekListener. Each onDraw places the text from progress/max. When a listener
 * is set, it also reports a computed x position so that outside views can follow the thumb.
 */
package com.quanevan.cheese.module.course.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.quanevan.cheese.R;

public class IndicatorSeekBar extends AppCompatSeekBar {

    private Paint mPaint;

    /**
     * Reused on every draw to measure the text without allocating a new Rect.
     */
    private Rect textBounds = new Rect();

    /**
     * 两侧留给文字的空间
     */
    private int indicatorSpacing = dpToPx(64);

    /**
     * 指示器的宽度
     */
    private int mIndicatorWidth = dpToPx(64);

    /**
     * Drawn as given on every draw; onDraw does no formatting of its own.
     */
    private String time = "00:00/00:00";
    private IndicatorSeekListener seekListener;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.seekBarStyle);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    private void init() {
        // 初始化画笔
        mPaint = new TextPaint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.parseColor("#FFFFFF"));
        mPaint.setTextSize(spToPx(10));
        // 左右空出文字显示的空间
        setPadding(indicatorSpacing / 2, 0, indicatorSpacing / 2, 0);

        // Installed through the inherited setter. The one-argument overload below takes an
        // IndicatorSeekListener, so an outside call that passes a plain OnSeekBarChangeListener
        // would replace this redraw and forwarding.
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Redraws on every change, including progress set from code, so the text follows
                // the thumb.
                IndicatorSeekBar.this.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (seekListener != null) {
                    seekListener.onStartTrackingTouch(seekBar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (seekListener != null) {
                    seekListener.onStopTrackingTouch(seekBar);
                }
            }
        });
    }

    /**
     * Does not call invalidate. The new text appears on the next redraw, for example after the
     * next progress change.
     */
    public void setTime(String time) {
        this.time = time;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String text = getProgress() + "%";
        // 获取文字的范围
        text = time;
        mPaint.getTextBounds(text, 0, text.length(), textBounds);
        // 根据当前进度计算文字的偏移量
        float delta = (float) getProgress() / (float) getMax();
        // (spacing - textWidth) / 2 is integer division. Example: 64px spacing, a 40px-wide text
        // and delta 0.5 give 12 - 32 = -20, so the text starts 20px left of width * 0.5.
        float textOffset = (this.indicatorSpacing - textBounds.width()) / 2 - this.indicatorSpacing * delta;
        // 绘制文字
        canvas.drawText(text, getWidth() * delta + textOffset,
                getHeight() / 2.0f + textBounds.height() / 2.0f,
                mPaint);

        if (seekListener != null) {
            float indicatorWidth = getWidth() * delta;
            // While mIndicatorWidth equals indicatorSpacing the middle term is 0. The result is
            // then width*delta - spacing*delta; for example, 500px width, 64px spacing and delta 1
            // give 436.
            indicatorWidth = indicatorWidth - (mIndicatorWidth - indicatorSpacing) / 2 - indicatorSpacing * delta;
            seekListener.onPositionChanged(this, getProgress(), indicatorWidth);
        }
    }

    public void setOnSeekBarChangeListener(IndicatorSeekListener listener) {
        this.seekListener = listener;
    }


    public interface IndicatorSeekListener {
        /**
         * seek开始
         *
         * @param seekBar {@link SeekBar}
         */
        void onStartTrackingTouch(SeekBar seekBar);

        /**
         * seek结束
         *
         * @param seekBar {@link SeekBar}
         */
        void onStopTrackingTouch(SeekBar seekBar);


        /**
         * seek位置变化
         *
         * @param seekBar {@link SeekBar}
         */
        void onPositionChanged(SeekBar seekBar, int progress, float indicatorWidth);
    }


    /**
     * Public and used by the field initializers. The fractional part is truncated toward zero.
     */
    public int dpToPx(float dp) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
        return (int) px;
    }

    private int spToPx(float sp) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics);
        return (int) px;
    }
}
