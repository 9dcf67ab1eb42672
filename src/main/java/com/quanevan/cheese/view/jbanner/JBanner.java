/*
 * Looping image banner: a FrameLayout that wraps a ViewPager showing at most pageLimit items.
 * setBannerList gives the pager a BannerAdapter with one placeholder page at each end; when a
 * scroll comes to rest on a placeholder, the pager jumps without animation to the real page it
 * copies, so the loop has no visible seam. While autoPlay is on and no finger is down, a Handler
 * message advances one page every interval; touch, attach and detach cancel or reschedule that
 * message. Page listeners receive data indices computed by PositionUtils.wrapIndex. The pager's
 * scroller is replaced through reflection so that page changes take scrollDuration.
 */
package com.quanevan.cheese.view.jbanner;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.quanevan.cheese.R;
import com.quanevan.cheese.utils.EmptyUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 轮播组件
 * 支持自定义样式
 * 自动轮播
 * 手势滑动
 * 监听回调
 */
public class JBanner extends FrameLayout {
    /**
     * 轮播间隔
     */
    private int interval = DEFAULT_INTERVAL;
    /**
     * 动画时长
     */
    private int scrollDuration = DEFAULT_SCROLL_DURATION;
    /**
     * 默认最多显示个数
     */
    private int pageLimit = DEFAULT_PAGE_LIMIT;
    /**
     * 轮播数据
     */
    private List<Object> bannerList = new ArrayList<>();
    /**
     * 是否自动轮播
     */
    private boolean autoPlay = true;
    /**
     * True between a finger going down and coming up; while it is true, pending ticks do nothing.
     */
    private boolean touching;
    /**
     * Each tick advances one page and posts the next one, keeping a chain going until ticks are
     * removed or touching or autoPlay stops it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_AUTO_PLAY) {
                if (!touching && autoPlay) {
                    // Past the last real page this lands on the trailing placeholder. For 3 items,
                    // page 3 goes to 4, and when the scroll is idle the pager jumps to 1.
                    currentPosition = currentPosition + 1;
                    viewPager.setCurrentItem(currentPosition);
                    mHandler.sendEmptyMessageDelayed(MSG_AUTO_PLAY, interval);
                }
            }
        }
    };
    private BannerListener listener;
    private BannerAdapter adapter;
    private ViewPager viewPager;
    /**
     * Pager index, including the placeholders.
     */
    private int currentPosition;
    /**
     * Data index last reported to page listeners.
     */
    private int listPosition;

    public JBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public JBanner(Context context) {
        this(context, null);
    }

    public JBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(AttributeSet attrs) {
        //设置ViewPager
        viewPager = new ViewPager(getContext());
        //读取配置
        readAttributes(attrs);
        // Must run after readAttributes so that an XML scrollDuration reaches the new scroller.
        replaceScroller();

        //关闭overScroll
        viewPager.setOverScrollMode(OVER_SCROLL_NEVER);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Placeholder positions map to the item they copy, so listeners only ever see data
                // indices.
                if (pageListeners != null) {
                    for (PageChangeListener listener : pageListeners) {
                        if (listener != null)
                            listener.onPageScrolled(PositionUtils.wrapIndex(bannerList.size(), position), positionOffset);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Updated on every selection, placeholders included, so auto-play continues from
                // the page actually shown.
                currentPosition = position;
                int realPosition = PositionUtils.wrapIndex(bannerList.size(), position);
                //列表数据的轮播位置未变化时，忽略触发
                if (realPosition == listPosition) {
                    return;
                }
                listPosition = realPosition;

                if (pageListeners != null) {
                    for (PageChangeListener listener : pageListeners) {
                        if (listener != null)
                            listener.onPageSelected(listPosition);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 0 is idle. Jumping only when a scroll has finished keeps the placeholder
                // swap out of sight; count is the number of data items.
                if (state == 0) {
                    int pos = viewPager.getCurrentItem();
                    int count = viewPager.getAdapter().getCount() - 2;
                    if (pos == count + 1) {
                        viewPager.setCurrentItem(1, false);
                    } else if (pos == 0) {
                        viewPager.setCurrentItem(count, false);
                    }
                }
            }
        });
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        addView(viewPager, lp);
        viewPager.setCurrentItem(1, false);
        if (autoPlay) {
            // Scheduled during construction; onAttachedToWindow removes this message and posts it
            // again, so only one chain runs.
            mHandler.sendEmptyMessageDelayed(MSG_AUTO_PLAY, interval);
        }
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray arrs = getContext().obtainStyledAttributes(attrs, R.styleable.JBanner);
        // Styleable entries are read by index: 0 autoPlay, 1 pageLimit, 2 interval, 3
        // scrollDuration.
        pageLimit = arrs.getInteger(1, DEFAULT_PAGE_LIMIT);
        // Only values from 1 to 10 are accepted, so XML can lower the cap but not raise it; any
        // other value stops construction.
        if (pageLimit < MIN_PAGE_LIMIT || pageLimit > DEFAULT_PAGE_LIMIT) {
            throw new IllegalStateException("page limit size not standard");
        }
        autoPlay = arrs.getBoolean(0, true);
        interval = arrs.getInt(2, DEFAULT_INTERVAL);
        scrollDuration = arrs.getInt(3, DEFAULT_SCROLL_DURATION);
        arrs.recycle();
    }

    /**
     * 使用自定义的滚动类
     */
    private void replaceScroller() {
        try {
            // Reaches the ViewPager's private scroller field. If that fails, the trace is printed
            // and the default scroller stays, so scrollDuration has no effect.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            BannerScroller scroller = new BannerScroller(getContext());
            scroller.setDuration(scrollDuration);
            field.set(viewPager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置数据
     */
    public void setBannerList(@Nullable List<?> list) {
        // The list is copied, and only the first pageLimit items are kept: 12 items with a limit
        // of 10 keep the first 10. A null or empty list gives an adapter with no pages.
        bannerList.clear();
        if (!EmptyUtils.isCollectionEmpty(list)) {
            if (list.size() > pageLimit) {
                bannerList.addAll(list.subList(0, pageLimit));
            } else {
                bannerList.addAll(list);
            }
        }
        // Each call builds a fresh adapter with its own image pool and hands it the current click
        // listener.
        adapter = new BannerAdapter(getContext(), bannerList);
        adapter.setOnJBannerListener(listener);
        viewPager.setAdapter(adapter);
        // The limit is set to the full page count, placeholders included, so every page stays
        // loaded.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        currentPosition = 1;
        // listPosition is reset before the move to page 1. Page 1 maps to index 0, so the
        // selection is not reported to page listeners.
        listPosition = 0;
        viewPager.setCurrentItem(currentPosition, false);
    }

    /**
     * 获取视图元素的当前位置
     */
    public int getCurrentPosition() {
        // Pager index; 1 is the first real page.
        return currentPosition;
    }

    /**
     * 获取列表数据的当前位置
     */
    public int getListPosition() {
        // Data index, between 0 and the item count minus 1.
        return listPosition;
    }

    /**
     * 开始自动轮播
     * @param immediate ：没轮播，立即开始
     */
    public void startAutoPlay(boolean immediate) {
        // Does nothing when auto-play is already on, so repeated calls do not start a second
        // chain.
        if (autoPlay)
            return;

        autoPlay = true;
        if (immediate) {
            // Posted with no delay, so the first advance happens at once instead of after a full
            // interval.
            mHandler.sendEmptyMessage(MSG_AUTO_PLAY);
        } else {
            mHandler.sendEmptyMessageDelayed(MSG_AUTO_PLAY, interval);
        }
    }

    /**
     * 暂停自动轮播
     */
    public void stopAutoPlay() {
        if (!autoPlay)
            return;

        autoPlay = false;
        // Removes every pending message, so no queued tick can fire after stopping.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 设置轮播切换样式
     */
    public void setPageTransformer(ViewPager.PageTransformer pageTransformer) {
        // true draws pages in reverse order while the transformer runs.
        viewPager.setPageTransformer(true,pageTransformer);
    }

    private List<PageChangeListener> pageListeners;

    /**
     * The list is created on first use. Duplicates are allowed, and a listener added twice is
     * called twice.
     */
    public void addPageListener(@NonNull PageChangeListener listener) {
        if (this.pageListeners == null) {
            this.pageListeners = new ArrayList<>();
        }
        this.pageListeners.add(listener);
    }

    public boolean removePageListener(@NonNull PageChangeListener listener) {
        if (this.pageListeners != null) {
            // Returns false when the listener was never added or the list was never created.
            return this.pageListeners.remove(listener);
        }
        return false;
    }

    public void clearPageListeners() {
        if (this.pageListeners != null) {
            this.pageListeners.clear();
        }
    }

    /**
     * 获取轮播数据
     */
    public <T> List<T> getBannerList() {
        // The cast is unchecked and the caller picks T; the list returned is the one the adapter
        // reads from.
        return (List<T>) bannerList;
    }

    /**
     * 设置点击监听
     */
    public void setOnJBannerListener(BannerListener listener) {
        this.listener = listener;
        //实时更新
        if (adapter != null) {
            // setBannerList also hands the listener to each new adapter. Setting the adapter again
            // rebuilds the pages already made, so they bind with this listener; the jump back to
            // currentPosition keeps listPosition, so page listeners see no selection.
            adapter.setOnJBannerListener(this.listener);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(currentPosition, false);
        }
    }

    public int getPageLimit() {
        return pageLimit;
    }

    public interface BannerListener {
        /**
         * 当绑定视图的时候回调
         * 注意，因为复用的关系，这里不一定传入相同的view
         */
        void onBindView(ImageView view, int position);
        /**
         * 点击后回调
         */
        void onItemClick(int position);
    }

    /**
     * 解决和手势滑动的冲突，手指按住时，停止轮播；松开后，轮播继续
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only acts while autoPlay is on. The touching flag makes each press cancel once and each
        // release reschedule once.
        if (autoPlay) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN && !touching) {
                touching = true;
                // Cancels the pending tick so the banner does not move under the finger.
                mHandler.removeCallbacksAndMessages(null);
            } else if ((ev.getAction() == MotionEvent.ACTION_UP
                    || ev.getAction() == MotionEvent.ACTION_CANCEL) && touching) {
                touching = false;
                // After release, the next advance waits a full interval.
                mHandler.sendEmptyMessageDelayed(MSG_AUTO_PLAY, interval);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoPlay) {
            // Removed first so the tick posted during construction is not doubled.
            mHandler.removeMessages(MSG_AUTO_PLAY);
            mHandler.sendEmptyMessageDelayed(MSG_AUTO_PLAY, interval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ticks stop, and page listeners are dropped, so they must be added again after the view
        // is reattached.
        mHandler.removeCallbacksAndMessages(null);
        if (pageListeners != null) {
            pageListeners.clear();
        }
    }

    /**
     * Page limits range from 1 to 10; intervals and durations are in milliseconds.
     */
    public static final int MIN_PAGE_LIMIT = 1;
    public static final int DEFAULT_PAGE_LIMIT = 10;
    public static final int DEFAULT_INTERVAL = 5000;
    public static final int DEFAULT_SCROLL_DURATION = 1000;
    public static final int MSG_AUTO_PLAY = 0x01;
}
