/*
 * ViewPager whose pages are plain views supplied by a ViewAdapter. A private PagerAdapter wrapper
 * adds each view to the pager and keeps the live views by position in a SparseArray. When the
 * height is not fixed, onMeasure measures the current page at its natural height and pins the
 * pager to it, and each page selection requests a new layout so the height follows. Only
 * setViewAdapter sets up the wrapper; with a plain setAdapter the pager measures like a normal
 * ViewPager.
 */
package com.quanevan.cheese.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager of plain views whose height follows the current page: with a wrap_content height it
 * takes the measured height of the page on show.
 */
public class FitItemViewPager extends ViewPager {

    /**
     * Null until setViewAdapter; while null, onMeasure measures like a plain ViewPager.
     */
    private ViewAdapterWrapper wrapper;

    public FitItemViewPager(@NonNull Context context) {
        this(context, null);
    }

    public FitItemViewPager(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The height depends on the current page, so each selection triggers a new
                // measure.
                requestLayout();
            }
        });
    }

    /**
     * Shows the pages of adapter; each page's view is added to the pager when first made.
     */
    public void setViewAdapter(ViewAdapter adapter) {
        // A new wrapper each time, with an empty page map; views of the old adapter are no longer
        // used for the height.
        wrapper = new ViewAdapterWrapper(adapter);
        setAdapter(wrapper);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An EXACTLY height is left alone; only wrap_content-style specs follow the page.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && wrapper != null) {
            // The current page may not be created yet, for example at the first measure; then the
            // pager measures normally.
            View current = wrapper.pages.get(getCurrentItem());
            if (current != null) {
                // An UNSPECIFIED height gives the page's natural height. A page of 300 px makes
                // the pager an EXACTLY 300 px spec.
                current.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(current.getMeasuredHeight(), MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The pages: instantiateItem returns the view of a position.
     */
    public abstract static class ViewAdapter {

        /**
         * Number of pages, passed straight to the PagerAdapter.
         */
        public abstract int getCount();

        /**
         * May return a view that already has a parent; the wrapper adds only views without one.
         */
        public abstract View instantiateItem(ViewGroup container, int position);

        public CharSequence getPageTitle(int position) {
            return null;
        }
    }

    private static final class ViewAdapterWrapper extends PagerAdapter {

        private final ViewAdapter adapter;
        private final SparseArray<View> pages = new SparseArray<>();

        ViewAdapterWrapper(ViewAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = adapter.instantiateItem(container, position);
            // addView throws for a child that already has a parent, so an attached view is not
            // added again.
            if (view.getParent() == null) {
                container.addView(view);
            }
            // Remembered by position so onMeasure can find the current page.
            pages.put(position, view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
            // Dropped with the view, so the height is never taken from a destroyed page.
            pages.remove(position);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // The object for a position is the view itself.
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return adapter.getPageTitle(position);
        }
    }
}
