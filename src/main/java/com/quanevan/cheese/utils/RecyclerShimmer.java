/*
 * Shows a skeleton placeholder over a RecyclerView and returns the screen so the caller can hide
 * it later.
 */
package com.quanevan.cheese.utils;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.cheese.R;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;

public class RecyclerShimmer {
    /**
     * 使用闪烁布局
     */
    public static RecyclerViewSkeletonScreen applyShimmer(RecyclerView recycler, FasterAdapter adapter, int layoutId) {
        // Builds and immediately shows the skeleton: rows are inflated from layoutId, the real
        // adapter is handed over so the library can restore it on hide, and shimmer is switched
        // off.
        return Skeleton.bind(recycler)
                .adapter(adapter)
                .shimmer(false)
                .angle(20)
                .frozen(false)
                .duration(1000)
                .color(R.color.shimmer_color)
                .load(layoutId)
                .show();
    }
}
