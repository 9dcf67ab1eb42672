/*
 * Switches a swipe state open or closed; the flag picks how.
 */
package com.quanevan.cheese.widget.recycler.animation;

/**
 * Item View动画控制器
 *
 */
public interface SwipeControl {
	void open(boolean animated);

	void close(boolean animated);
}
