/*
 * Pager adapter for a looping banner. It reports one extra page before and after the data, maps
 * each pager position back to a data index, and leaves image binding and clicks to a
 * JBanner.BannerListener. Images removed by the pager go into a pool that later instantiateItem
 * calls reuse.
 */
package com.quanevan.cheese.view.jbanner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 滑动适配器
 */
public class BannerAdapter extends PagerAdapter {
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 数据列表
     */
    private List<?> list = new ArrayList<>();
    /**
     * 回收池
     */
    private LinkedList<ImageView> recycledViews = new LinkedList<>();
    private JBanner.BannerListener listener;

    public BannerAdapter(Context context, List<?> list) {
        mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // With 3 items there are 5 pages. Page 0 shows the last item and page 4 shows the first,
        // so the pager can scroll past either end.
        return list.size() == 0 ? 0 : list.size() + 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView image;
        // A pooled image is reused as is, with whatever content it held before, until onBindView
        // redraws it.
        if (recycledViews.size() == 0) {
            image = new ImageView(mContext);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            image = recycledViews.removeFirst();
        }

        // For example, with 3 items, position 0 maps to index 2 and position 4 maps to index 0.
        final int realPosition = PositionUtils.wrapIndex(list.size(), position);
        if (listener != null) {
            listener.onBindView(image, realPosition);
            image.setOnClickListener(view -> listener.onItemClick(realPosition));
        }
        // The image must be added to the container here; destroyItem removes it again before
        // pooling it.
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // The image goes into the pool that the next instantiateItem call takes from first.
        recycledViews.add((ImageView) object);
    }

    public void setOnJBannerListener(JBanner.BannerListener listener) {
        this.listener = listener;
    }
}
