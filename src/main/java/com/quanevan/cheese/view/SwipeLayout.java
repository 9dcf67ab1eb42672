/*
 * Builds a swipe-to-reveal row: the first child is a menu laid out just right of the second child,
 * the content, and dragging either one left slides both to uncover the menu. A ViewDragHelper runs
 * drags and settle animations. Its callback clamps positions, moves the other child along and
 * reports the content offset to an OnSwipeListener. Open and close calls either animate through
 * that helper or re-lay the children at once.
 */
package com.quanevan.cheese.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.customview.widget.ViewDragHelper;

public class SwipeLayout extends FrameLayout {

    public SwipeLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SwipeLayout(@NonNull Context context) {
        this(context, null);
    }

    public SwipeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private View menuView;
    private View contentView;
    /**
     * Last content offset reported, so onOpened and onClosed fire only when the offset newly
     * reaches minus the menu width or 0.
     */
    private int lastPosition;
    private OnSwipeListener swipeListener;
    private boolean swipeEnabled = true;

    /**
     * Created during field initialization with this view as parent; the callback reads menuView
     * and contentView, which are set only in onFinishInflate.
     */
    private ViewDragHelper dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Either child may be grabbed while swiping is enabled; disabling swiping does not
            // block open or close calls.
            return swipeEnabled;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // The content's left edge is held in the range from minus the menu width to 0; a
            // 200-wide menu keeps it between -200 and 0.
            if (child == contentView) {
                if (left > 0) {
                    return 0;
                }
                if (left < -menuView.getMeasuredWidth()) return -menuView.getMeasuredWidth();
            } else if (child == menuView) {
                if (left > contentView.getMeasuredWidth()) return contentView.getMeasuredWidth();
                if (left < contentView.getMeasuredWidth() - menuView.getMeasuredWidth())
                    return contentView.getMeasuredWidth() - menuView.getMeasuredWidth();
            }
            return left;
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Unary minus binds before the shift, so a 200-wide menu gives a threshold of -100. A
            // still release at -120 opens and one at -80 closes; any leftward velocity opens and
            // any rightward velocity closes.
            if (xvel == 0 && contentView.getLeft() < -menuView.getMeasuredWidth() >> 1) {
                openLayout(true);
            } else if (xvel < 0) {
                openLayout(true);
            } else {
                close(true);
            }
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // move the other child along and report the content offset
            int distance;
            // Distance is the content's offset in both branches, because the menu always sits at
            // the content width plus that offset.
            if (changedView == contentView) {
                menuView.offsetLeftAndRight(dx);
                distance = left;
            } else if (changedView == menuView) {
                distance = left - contentView.getMeasuredWidth();
                contentView.offsetLeftAndRight(dx);
            } else distance = 0;
            if (swipeListener != null) {
                swipeListener.onSwipeProgress(SwipeLayout.this, Math.abs(distance));
                if (distance != lastPosition) {
                    if (distance == 0) {
                        swipeListener.onClosed(SwipeLayout.this);
                    } else if (distance == -menuView.getMeasuredWidth()) {
                        swipeListener.onOpened(SwipeLayout.this);
                    }
                }
            }
            invalidate();
            lastPosition = distance;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A positive range lets ViewDragHelper claim a horizontal drag even when it starts on
            // a clickable child.
            return 1;
        }
    });

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child order matters: index 0 becomes the menu and index 1 the content, and any further
        // children are left to FrameLayout.
        if (getChildCount() < 2) throw new IllegalStateException("must 2 children view");
        menuView = getChildAt(0);
        contentView = getChildAt(1);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Read before super.onLayout, which puts the content back at its gravity position and
        // would lose the swipe offset.
        int left = contentView.getLeft();
        super.onLayout(changed, l, t, r, b);
        // Every layout pass keeps the children at their current swipe offset.
        layoutChildren(false);
        contentView.offsetLeftAndRight(left);
        menuView.offsetLeftAndRight(left);
    }

    private void layoutChildren(boolean open) {
        // Opening shifts both children left by the menu width: with content 1000 and menu 200, the
        // content spans -200 to 800 and the menu 800 to 1000.
        int offset = open ? -menuView.getMeasuredWidth() : 0;
        Rect contentRect = new Rect(offset, 0, offset + contentView.getMeasuredWidth(),
                contentView.getMeasuredHeight());
        contentView.layout(contentRect.left, contentRect.top, contentRect.right, contentRect.bottom);
        Rect menuRect = new Rect(contentView.getMeasuredWidth() + offset, 0, contentView.getMeasuredWidth() + menuView.getMeasuredWidth() + offset,
                menuView.getMeasuredHeight());
        menuView.layout(menuRect.left, menuRect.top, menuRect.right, menuRect.bottom);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here, so the helper sees every move
        // and the release.
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    public void open() {
        openLayout(true);
    }

    public void openLayout(boolean animate) {
        int distance = -menuView.getMeasuredWidth();
        if (animate) {
            // Animating only starts the slide; onOpened then comes from onViewPositionChanged once
            // the content reaches the end.
            if (dragHelper.smoothSlideViewTo(contentView, distance, 0)) {
                invalidate();
            }
        } else {
            // This path skips the drag callback, so the listener is told here directly.
            layoutChildren(true);
            if (swipeListener != null) {
                swipeListener.onOpened(SwipeLayout.this);
            }
        }
    }

    public void close() {
        close(true);
    }

    public void close(boolean animate) {
        if (animate) {
            if (dragHelper.smoothSlideViewTo(contentView, 0, 0)) {
                invalidate();
            }
        } else {
            layoutChildren(false);
            if (swipeListener != null) {
                swipeListener.onClosed(SwipeLayout.this);
            }
        }
    }

    public void setOnSwipeListener(OnSwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    public interface OnSwipeListener {
        void onSwipeProgress(SwipeLayout layout, int offset);

        void onOpened(SwipeLayout layout);

        void onClosed(SwipeLayout layout);

    }
}
