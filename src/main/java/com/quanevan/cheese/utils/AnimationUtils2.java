/*
 * Runs one-shot property animations on a view: an alpha fade between 0 and 1, or a vertical slide
 * played together with a fade. Each call replaces the shared static animator, and slides also
 * replace the animator set, so addAnimatorListener and endAnimations act on whatever the most
 * recent call created. Callers that want callbacks subclass SimpleAnimatorListener and attach it
 * right after starting an animation.
 */
package com.quanevan.cheese.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * 视图动画效果
 */

public class AnimationUtils2 {
    /**
     * Holds the latest alpha or translation animator. It is null until the first fadeAnimate or
     * slideAnimate call, so calling addAnimatorListener before then throws NullPointerException.
     */
    private static ObjectAnimator animator;
    /**
     * Set only by slideAnimate; fadeAnimate never touches it.
     */
    private static AnimatorSet animatorSet;
    public static final int DIRECTION_UP_IN = 0;
    public static final int DIRECTION_UP_OUT = 1;
    public static final int DIRECTION_DOWN_IN = 2;
    public static final int DIRECTION_DOWN_OUT = 3;

    /**
     * Attaches the listener to the animator made by the most recent call, which has already been
     * started. For a slide this is the translation animator, not the set.
     */
    public static void addAnimatorListener(SimpleAnimatorListener simpleAnimatorListener) {
        animator.addListener(simpleAnimatorListener);
    }

    /**
     * isFade true fades in from alpha 0 to 1, and false fades out from 1 to 0. A null interpolator
     * keeps the animator's default.
     */
    public static void fadeAnimate(View target, Interpolator interpolator, int duration, boolean isFade) {
        if (isFade) {
            animator = ObjectAnimator.ofFloat(target, "alpha", 0.0F, 1.0F);
        } else {
            animator = ObjectAnimator.ofFloat(target, "alpha", 1.0F, 0.0F);
        }

        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }

        animator.setDuration((long) duration);
        animator.start();
    }

    public static void slideAnimate(View target, Interpolator interpolator, int duration, boolean isFade, int direction) {
        animatorSet = new AnimatorSet();
        // The offset is in pixels, as translationY is. UP_IN starts 360 above the resting place
        // and moves to 0; DOWN_OUT moves from 0 to 360 below it.
        float verticalOffset = 360.0F;
        // Only the four DIRECTION_ constants assign the translation animator; any other value
        // leaves the field as the previous call set it.
        switch (direction) {
            case DIRECTION_UP_IN:
                animator = ObjectAnimator.ofFloat(target, "translationY", -verticalOffset, 0.0F);
                break;
            case DIRECTION_UP_OUT:
                animator = ObjectAnimator.ofFloat(target, "translationY", 0.0F, -verticalOffset);
                break;
            case DIRECTION_DOWN_IN:
                animator = ObjectAnimator.ofFloat(target, "translationY", verticalOffset, 0.0F);
                break;
            case DIRECTION_DOWN_OUT:
                animator = ObjectAnimator.ofFloat(target, "translationY", 0.0F, verticalOffset);
                break;
        }

        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }

        animator.setDuration((long) duration);
        ObjectAnimator alphaAnimator;
        if (isFade) {
            alphaAnimator = ObjectAnimator.ofFloat(target, "alpha", 0.0F, 1.0F);
        } else {
            alphaAnimator = ObjectAnimator.ofFloat(target, "alpha", 1.0F, 0.0F);
        }

        if (interpolator != null) {
            alphaAnimator.setInterpolator(interpolator);
        }

        alphaAnimator.setDuration((long) duration);
        // Both animators share the same duration and interpolator, so the slide and the fade
        // finish together.
        animatorSet.play(animator).with(alphaAnimator);
        animatorSet.start();
    }

    /**
     * Jumps the last slide set to its end values. A fade started by fadeAnimate is not ended here.
     */
    public static void endAnimations() {
        if (animatorSet != null) {
            animatorSet.end();
        }
    }

    /**
     * Implements every callback as empty, so a subclass overrides only the events it needs.
     */
    public static class SimpleAnimatorListener implements Animator.AnimatorListener {
        public SimpleAnimatorListener() {
        }

        @Override
        public void onAnimationStart(Animator animator) {
        }

        @Override
        public void onAnimationEnd(Animator animator) {
        }

        @Override
        public void onAnimationCancel(Animator animator) {
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }
    }
}
