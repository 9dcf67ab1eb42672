/*
 * Reports scroll state and position to one registered listener, on top of the inherited nested
 * scrolling. Touch events record whether a finger is down, and scroll changes are then reported as
 * dragging or fling. A short delayed handler message decides when the view is idle: it checks that
 * the offset has not moved since the last change. lastY is the state shared between the scroll
 * callback and that handler.
 */
package com.quanevan.cheese.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

public class MonitorNestedScrollView extends FitNestedScrollView {
    private static final int MSG_SCROLL_STOP = 233;
    private static final int DELAY_MILLIS = 20;

    private boolean isDragging;
    private int lastY;
    private ScrollListener scrollListener;

    public MonitorNestedScrollView(Context context) {
        this(context, null);
    }

    public MonitorNestedScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MonitorNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                isDragging = true;
                break;
            // Lifting the finger schedules a check, so if no fling follows, the offset is
            // unchanged after 20 ms and idle is reported.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                //手指抬起时发送延时消息，检测滚动是否已停止
                scrollHandler.removeMessages(MSG_SCROLL_STOP);
                scrollHandler.sendEmptyMessageDelayed(MSG_SCROLL_STOP, DELAY_MILLIS);
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * The check reports idle only when the offset still equals the last one seen by
     * onScrollChanged; otherwise it does nothing, because any further movement sends the message
     * again.
     */
    private Handler scrollHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SCROLL_STOP) {
                if (lastY == getScrollY()) {
                    //滚动停止了
                    if (scrollListener != null) {
                        scrollListener.onScrollStateChanged(MonitorNestedScrollView.this, ScrollListener.SCROLL_STATE_IDLE);
                    }
                }
            }
        }
    };

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener == null) return;

        lastY = t;
        // Dragging is sent on every changed offset, so listeners receive the same state
        // repeatedly.
        if (isDragging) {
            //手指拖动中
            if (t != oldt)
                scrollListener.onScrollStateChanged(this, ScrollListener.SCROLL_STATE_DRAGGING);
        } else {
            //发送MSG_SCROLL_STOP延时消息，如果20毫秒后位置仍有变化，代表还在滚动
            if (t != oldt) {
                // Each fling step removes the pending check and posts a new one, so idle can only
                // come 20 ms after the last step that changed the offset.
                scrollListener.onScrollStateChanged(this, ScrollListener.SCROLL_STATE_FLING);
                scrollHandler.removeMessages(MSG_SCROLL_STOP);
                scrollHandler.sendEmptyMessageDelayed(MSG_SCROLL_STOP, DELAY_MILLIS);
            }
        }
        scrollListener.onScrollChanged(l, t, oldl, oldt);
    }

    public int getLastY() {
        return lastY;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops any pending check so no idle callback runs after detach.
        scrollHandler.removeCallbacksAndMessages(null);
    }

    public void setOnScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public interface ScrollListener {
        int SCROLL_STATE_IDLE = 0, SCROLL_STATE_DRAGGING = 1, SCROLL_STATE_FLING = 2;

        void onScrollStateChanged(NestedScrollView scrollView, int scrollState);

        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
