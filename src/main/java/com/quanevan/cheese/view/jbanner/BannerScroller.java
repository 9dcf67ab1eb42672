/*
 * A Scroller whose speed curve eases out: it starts fast and slows sharply near the end. Every
 * scroll lasts the fixed duration set through setDuration, whatever duration the caller passes.
 */
package com.quanevan.cheese.view.jbanner;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 轮播滑动速度插值器
 */
public class BannerScroller extends Scroller {
    /**
     * 插值器
     */
    private static final Interpolator INTERPOLATOR = new Interpolator() {
        @Override
        public float getInterpolation(float input) {
            // Computes 1 + (t - 1)^5. t = 0 gives 0, t = 0.5 gives 0.96875 and t = 1 gives 1, so
            // most of the distance is covered early.
            return 1.0f + (--input) * input * input * input * input;
        }
    };
    private int duration = JBanner.DEFAULT_SCROLL_DURATION;

    public BannerScroller(Context context, Interpolator interpolator) {
        // The interpolator argument is ignored; the class always uses its own curve.
        super(context, INTERPOLATOR);
    }

    public BannerScroller(Context context) {
        this(context, null);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration passed in is replaced by the configured one, so page changes from swipes or
        // code all take the same time.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

}
