/*
 * Keeps every registered swipe row in one shared open or closed state. add gives each row the
 * manager's duration and interpolator. open and close push the change to all rows and record it.
 * restore reapplies the recorded state to a holder that comes back into view.
 */
package com.quanevan.cheese.widget.recycler.animation;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedList;
import java.util.List;

/**
 * 左滑状态统一管理
 *
 */
public class SwipeStateManager implements SwipeControl {
	private final List<SwipeAnimatable> animations = new LinkedList<>();
	private final int duration;
	private final Interpolator interpolator;

	/**
	 * The shared state; add, remove and clear leave it unchanged, so a newly added row matches it
	 * only after restore.
	 */
	private boolean opened = false;

	private SwipeStateManager(int duration, Interpolator interpolator) {
		this.duration = duration;
		this.interpolator = interpolator;
	}

	public static SwipeStateManager create() {
		// Defaults: 250 ms with a linear interpolator.
		return new SwipeStateManager(250, new LinearInterpolator());
	}

	public static SwipeStateManager create(int duration, Interpolator interpolator) {
		return new SwipeStateManager(duration, interpolator);
	}

	/**
	 * 添加到控制列表
	 */
	public void add(@NonNull SwipeAnimatable swipe) {
		swipe.init(duration, interpolator);
		animations.add(swipe);
	}

	/**
	 * 从控制列表中删除
	 */
	public void remove(@NonNull SwipeAnimatable swipe) {
		animations.remove(swipe);
	}

	/**
	 * 清空控制列表
	 */
	public void clear() {
		animations.clear();
	}

	@Override
	public void open(boolean animated) {
		if (opened) { // 已经打开，无需改变状态
			return;
		}
		// Null entries are skipped, and the flag flips only after every row has been told.
		for (SwipeAnimatable swipe : animations) {
			if (swipe != null) {
				swipe.open(animated);
			}
		}
		opened = true;
	}

	@Override
	public void close(boolean animated) {
		if (!opened) { // 已经关闭，无需改变状态
			return;
		}
		for (SwipeAnimatable swipe : animations) {
			if (swipe != null) {
				swipe.close(animated);
			}
		}
		opened = false;
	}

	/**
	 * 恢复Chip View状态
	 */
	public void restore(RecyclerView.ViewHolder holder) {
		if (holder instanceof SwipeAnimatable) {
			// Passes true, which in SwipeViewHolder takes the immediate path instead of animating.
			if (opened) { // 整体已经打开，还原Chip View状态
				((SwipeAnimatable) holder).open(true);
			} else { // 整体已经关闭，还原Chip View状态
				((SwipeAnimatable) holder).close(true);
			}
		}
	}

	/**
	 * @return 全局扫过是否打开
	 */
	public boolean isOpen() {
		return opened;
	}
}
