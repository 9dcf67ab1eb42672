/* Stand-in for QRefreshLayout (never on Maven Central): androidx SwipeRefreshLayout, with the
   scroll and slide reports its callers listen to. */
package com.zhangxq.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A SwipeRefreshLayout that reports each added child's scroll changes, and the start and end of
 * nested scrolls as a slide state, to one OnNestedListener, if one is set.
 */
public class QRefreshLayout extends SwipeRefreshLayout {

    public interface OnRefreshListener extends SwipeRefreshLayout.OnRefreshListener {
    }

    public interface OnNestedListener {
        /**
         * The content scrolled.
         */
        void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY);

        /**
         * The user started (true) or ended (false) a drag of the content.
         */
        void onSlideStateChanged(boolean slideState);
    }

    private OnNestedListener nestedListener;

    public QRefreshLayout(@NonNull Context context) {
        super(context);
    }

    public QRefreshLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnNestedListener(OnNestedListener listener) {
        this.nestedListener = listener;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (nestedListener != null) {
                nestedListener.onScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY);
            }
        });
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int nestedScrollAxes) {
        if (nestedListener != null) {
            nestedListener.onSlideStateChanged(true);
        }
        return super.onStartNestedScroll(child, target, nestedScrollAxes);
    }

    @Override
    public void onStopNestedScroll(@NonNull View target) {
        super.onStopNestedScroll(target);
        if (nestedListener != null) {
            nestedListener.onSlideStateChanged(false);
        }
    }
}
