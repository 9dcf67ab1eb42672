/*
 * Animates a chat banner open and closed by changing the width of its content text view over 300
 * ms with an accelerate-decelerate curve. The collapsed width is the toggle view's layout width,
 * and the expanded width is the content view's own layout width from the inflated layout. show()
 * runs the expand animator and dismiss() runs the collapse animator. Both are ignored while either
 * animator is running, so through these two methods an expand and a collapse never overlap.
 * isOpen() reads the content view's visibility, which turns VISIBLE when either animation starts
 * and GONE only when a collapse ends.
 */
package com.quanevan.cheese.module.chat.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.quanevan.cheese.R;
import com.quanevan.cheese.utils.TimeFormatUtils;
import com.quanevan.cheese.view.tui.TUITextView;

public class BarrageView extends FrameLayout {

    /**
     * Collapsed width, read from the toggle view's layout params in the constructor.
     */
    private final int minWidth;
    /**
     * Expanded width, read from the content view's layout params before any animation has changed
     * them.
     */
    private final int maxWidth;

    private TUITextView contentView;
    private TUITextView toggleView;

    private ValueAnimator showAnimator;
    private ValueAnimator dismissAnimator;

    private final static int DURATION = 300;

    public BarrageView(Context context) {
        this(context, null);
    }

    public BarrageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarrageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.barrage_layout, this);
        contentView = findViewById(R.id.btn_content);
        toggleView = findViewById(R.id.btn_toggle);
        minWidth = toggleView.getLayoutParams().width;
        maxWidth = contentView.getLayoutParams().width;//固定宽度

        // The animators must be built after both widths are read, because ValueAnimator.ofInt
        // keeps its endpoints from creation time.
        initShowAnimator();

        initDismissAnimator();

    }

    private void initShowAnimator() {
        // Each animated int is written into the content view's layout params. Calling
        // setLayoutParams again is what makes the new width take effect through a new layout pass.
        showAnimator = ValueAnimator.ofInt(minWidth, maxWidth);
        showAnimator.setDuration(DURATION);
        showAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = contentView.getLayoutParams();
                params.width = (Integer) animation.getAnimatedValue();
                contentView.setLayoutParams(params);
            }
        });
        showAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The content is made visible at the start so the growth from minWidth can be
                // seen.
                contentView.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }


        });
    }

    private void initDismissAnimator() {
        dismissAnimator = ValueAnimator.ofInt(maxWidth, minWidth);
        dismissAnimator.setDuration(DURATION);
        dismissAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        dismissAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = contentView.getLayoutParams();
                params.width = (Integer) animation.getAnimatedValue();
                contentView.setLayoutParams(params);
            }
        });
        dismissAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // This is forced visible as well, so a collapse also animates when the content was
                // hidden.
                contentView.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Hiding at the end is what makes isOpen() return false. A cancelled collapse
                // skips this and leaves the content visible.
                contentView.setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    public void show() {
        // A show during a running dismiss is dropped, not queued, so the caller must retry after
        // the 300 ms.
        if (showAnimator.isRunning()) {
            return;
        }
        if (dismissAnimator.isRunning()) {
            return;
        }
        showAnimator.start();
    }

    public boolean isOpen() {
        return contentView.getVisibility() == VISIBLE;
    }

    public void dismiss() {
        // This mirrors show(): a dismiss during either animation is dropped.
        if (showAnimator.isRunning()) {
            return;
        }
        if (dismissAnimator.isRunning()) {
            return;
        }
        dismissAnimator.start();

    }

    public void setPeopleCount(int count) {
        // This replaces the content text with the count as formatted by
        // TimeFormatUtils.formatThousand.
        contentView.setText(TimeFormatUtils.formatThousand(count));
    }
}
