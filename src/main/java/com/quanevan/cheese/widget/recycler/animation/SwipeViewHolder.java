/*
 * A row holder that animates a swipe through one ValueAnimator running from 0 to 1 and passes each
 * frame's value to onAnimationProgress. init must run before open or close, as
 * SwipeStateManager.add does, because the animator is created there.
 */
package com.quanevan.cheese.widget.recycler.animation;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.annotation.FloatRange;

import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;

/**
 * 继承Item ViewHolder重载动画方法
 *
 */
public abstract class SwipeViewHolder extends BaseViewHolder implements ValueAnimator.AnimatorUpdateListener,
		SwipeAnimatable {
	private ValueAnimator mVa;

	public SwipeViewHolder(View itemView) {
		super(itemView);
	}

	@Override
	public void open(boolean animated) {
		// true jumps straight to the end state through openImmediately; false cancels any run in
		// progress and plays the animator forward.
		if (animated) {
			openImmediately();
		} else {
			if (mVa.isRunning()) {
				mVa.cancel();
			}
			mVa.start();
		}
	}

	@Override
	public void close(boolean animated) {
		if (animated) {
			closeImmediately();
		} else {
			if (mVa.isRunning()) {
				mVa.cancel();
			}
			// Plays the animator from 1 back to 0, so progress values fall while closing.
			mVa.reverse();
		}
	}

	@Override
	public void init(int duration, Interpolator interpolator) {
		mVa = ValueAnimator.ofFloat(0f, 1f);
		mVa.setDuration(duration);
		mVa.setInterpolator(interpolator);
		mVa.addUpdateListener(this);
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float value = (float) animation.getAnimatedValue();
		onAnimationProgress(value);
	}

	/**
	 * 打开状态立即显示的View动画
	 */
	public abstract void openImmediately();

	/**
	 * 关闭状态立即显示的View动画
	 */
	public abstract void closeImmediately();

	/**
	 * 根据值确定动画进度
	 */
	public abstract void onAnimationProgress(@FloatRange(from = 0, to = 1) float value);
}
