/*
 * Creates overlay windows. Each added view is wrapped in a new FloatingView configured from a
 * FloatingConfig, kept in a list and added to the WindowManager. The list records the live
 * windows; removing a window takes it off the screen and out of the list, and removeFloatingView
 * tells the listener when the list becomes empty.
 */
package com.quanevan.cheese.module.chat.floatChat.floatingview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 所有的悬浮窗都通过此类进行添加、删除
 *
 */

public class FloatingViewManager implements View.OnTouchListener {

    private static final String TAG = "FloatingViewManager";

    private final WindowManager windowManager;
    /**
     * Windows added by this manager, in insertion order.
     */
    private List<FloatingView> floatingViews;

    private Context mContext;
    private FloatingListener listener;

    public FloatingViewManager(Context context, FloatingListener listener) {
        this.mContext = context;
        this.listener = listener;

        windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        floatingViews = new ArrayList<>();
    }

    @SuppressLint("ClickableViewAccessibility")
    public void addFloatingView(View view, FloatingConfig config) {
        FloatingView floatingView = new FloatingView(mContext, config.initialX, config.initialY);
        // The manager's onTouch is installed as the window's listener; it does nothing and returns
        // false.
        floatingView.setOnTouchListener(this);
        floatingView.setOverMargin(config.overMargin);
        floatingView.setMoveDirection(config.moveDirection);
        floatingView.setAnimateInitialMove(config.animateInitialMove);

        view.setLayoutParams(new FrameLayout.LayoutParams(config.width, config.height));
        floatingView.addView(view);
        floatingViews.add(floatingView);

        windowManager.addView(floatingView, floatingView.getWindowLayoutParams());
    }

    /**
     * Ignores views this manager did not add, but still calls onEmpty whenever the list is empty
     * afterwards.
     */
    private void removeFloatingView(FloatingView view) {
        int index = floatingViews.indexOf(view);
        if (index != -1) {
            windowManager.removeViewImmediate(view);
            floatingViews.remove(index);
        }
        if (floatingViews.isEmpty()) {
            if (listener != null) {
                listener.onEmpty();
            }
        }
    }

    /**
     * Removes synchronously and clears the list, but does not call onEmpty. Each wrapped view is
     * taken out of its FloatingView, so a later addFloatingView can wrap it again.
     */
    public void removeAll() {
        if (floatingViews != null) {
            for (FloatingView view : floatingViews) {
                windowManager.removeViewImmediate(view);
                view.removeAllViews();
            }
            floatingViews.clear();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * Defaults: start position resolved at first draw, wrap-content size, no over-margin,
     * nearest-edge settling and an animated first settle.
     */
    public static class FloatingConfig {
        public int initialX = FloatingView.INIT_X;
        public int initialY = FloatingView.INIT_Y;
        public int width = FloatingView.DEFAULT_WIDTH;
        public int height = FloatingView.DEFAULT_HEIGHT;
        public int overMargin = 0;
        public int moveDirection = FloatingView.MOVE_NEAREST_EDGE;
        public boolean animateInitialMove = true;
    }

}
