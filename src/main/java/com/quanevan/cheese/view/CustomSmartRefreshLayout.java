/*
 * Adds smoothRefresh, which starts a refresh from code by animating an offset instead of waiting
 * for a drag. When cFk is None and ek(dDV) allows it, any current dFa animator is cancelled and a
 * new one runs from dDE to a scaled target. Each value goes to dye.I, the state is moved through
 * dye.b to PullDownToRefresh and then ReleaseToRefresh, and acn runs at the end. animationIdle is
 * cleared when that animator starts and set again if it is cancelled.
 */
package com.quanevan.cheese.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public class CustomSmartRefreshLayout extends SmartRefreshLayout {

    private boolean animationIdle = true; // 主要为了判断animator 的idle状态

    public CustomSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSmartRefreshLayout(Context context) {
        this(context, null);
    }

    public boolean smoothRefresh() {

        int delay;
        // With no mHandler the animation is posted 400 ms later; otherwise it runs at once on the
        // calling thread.
        if (mHandler == null) {
            delay = 400;
        } else {
            delay = 0;
        }

        final int duration = dDI;
        // With dEF = 2.5 and dys = 200 this is (1.25 + 0.5) * 200 / 200 = 1.75, so the animator
        // targets (int)(200 * 1.75) = 350. When dys is 0 the divisor becomes 1, the scale is 0 and
        // the target is 0.
        final float targetScale = (dEF / 2.0f + 0.5f) * dys * 1.0f / (dys == 0 ? 1 : dys);

        // In any other state, or when ek(dDV) is false, nothing is touched and false is returned.
        if (cFk == RefreshState.None && ek(dDV)) {

            if (dFa != null) {
                dFa.cancel();
            }

            Runnable runnable = new Runnable() {
                @Override
                public void run() {

                    dFa = ValueAnimator.ofInt(dDE, (int) (dys * targetScale));
                    dFa.setDuration(duration);
                    dFa.setInterpolator(new DecelerateInterpolator());
                    dFa.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            dye.I((Integer) animation.getAnimatedValue(), true);
                        }
                    });

                    dFa.addListener(new AnimatorListenerAdapter() {

                        @Override
                        public void onAnimationStart(Animator animation) {
                            // dDJ is set to half the measured width when the animation actually
                            // starts, not when it is scheduled.
                            dDJ = getMeasuredWidth() / 2;
                            dye.b(RefreshState.PullDownToRefresh);
                            // 关闭idle
                            animationIdle = false;
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            super.onAnimationCancel(animation);

                            animationIdle = true;
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            dFa = null;
                            // Switches to ReleaseToRefresh only if cFk is not already in that
                            // state.
                            if (cFk != RefreshState.ReleaseToRefresh) {
                                dye.b(RefreshState.ReleaseToRefresh);
                            }
                            acn();
                        }
                    });
                    dFa.start();
                }
            };

            if (delay > 0) {
                // dFa holds a fresh, unstarted animator while the runnable waits, so it is
                // non-null during the delay; the runnable replaces it.
                dFa = new ValueAnimator();
                postDelayed(runnable, delay);
            } else {
                runnable.run();
            }
            // True means the animation was started or scheduled, not that the refresh finished.
            return true;
        }

        return false;
    }
}
