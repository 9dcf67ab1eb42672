/*
 * A swipe control that first receives the shared duration and interpolator.
 */
package com.quanevan.cheese.widget.recycler.animation;

import android.view.animation.Interpolator;

/**
 * Item View是否允许动画
 *
 */
public interface SwipeAnimatable extends SwipeControl {
	void init(int duration, Interpolator interpolator);
}
