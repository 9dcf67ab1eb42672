/*
 * Frame layout in which one child, named by a resource id attribute, can be dragged within its
 * bounds and slides on release to the nearer side edge. A ViewDragHelper receives both intercepted
 * and direct touch events. Its callback limits capture to that child, clamps positions, starts the
 * slide on release and writes each new position into the child's margins. computeScroll then
 * advances the slide frame by frame.
 */
package com.quanevan.cheese.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.customview.widget.ViewDragHelper;

import com.quanevan.cheese.R;

public class PlayGroundContainer extends FrameLayout {

    private ViewDragHelper dragHelper;
    /**
     * Zero when the attribute is absent, in which case no child can be captured.
     */
    private int draggableViewId;

    public PlayGroundContainer(@NonNull Context context) {
        this(context, null);
    }

    public PlayGroundContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayGroundContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PlayGroundContainer);
            draggableViewId = array.getResourceId(0, 0);
            array.recycle();
        }

        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                return draggableViewId != 0 && draggableViewId == child.getId();
            }

            @Override
            public int getViewHorizontalDragRange(@NonNull View child) {
                return getWidth() - child.getWidth();
            }

            @Override
            public int getViewVerticalDragRange(@NonNull View child) {
                return getHeight() - child.getHeight();
            }

            @Override
            public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
                // Keeps the child fully inside, between 0 and the container height minus the child
                // height.
                if (top > getHeight() - child.getHeight()) {
                    top = getHeight() - child.getHeight();
                } else if (top < 0) {
                    top = 0;
                }

                return top;
            }

            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                if (left > getWidth() - child.getWidth()) {
                    left = getWidth() - child.getMeasuredWidth();
                } else if (left < 0) {
                    left = 0;
                }

                return left;
            }

            @Override
            public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
                // Compares the child's centre with the container's; e.g. width 1000 and a 100-wide
                // child at left 480 give a centre of 530, so it slides to 900.
                if ((releasedChild.getLeft() + releasedChild.getRight()) >> 1 > getWidth() >> 1) {
                    //right
                    dragHelper.smoothSlideViewTo(releasedChild, getWidth() - releasedChild.getWidth(), releasedChild.getTop());
                } else {
                    //left
                    dragHelper.smoothSlideViewTo(releasedChild, 0, releasedChild.getTop());
                }
                postInvalidate();
            }

            @Override
            public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
                // Storing the position as margins with no gravity keeps the child where it was
                // dropped when the frame lays out again, instead of returning to its XML position.
                LayoutParams params = (LayoutParams) changedView.getLayoutParams();
                params.leftMargin = left;
                params.topMargin = top;
                params.rightMargin = 0;
                params.bottomMargin = 0;
                params.gravity = Gravity.NO_GRAVITY;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Consumes every event so the helper sees the whole gesture.
        return true;
    }

    @Override
    public void computeScroll() {
        // Each frame moves the child one step, and invalidating again continues until the slide
        // ends.
        if (dragHelper.continueSettling(true)) {
            invalidate();
        }
    }
}
