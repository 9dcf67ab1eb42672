package com.quanevan.cheese.utils;

import androidx.recyclerview.widget.RecyclerView;

import com.b.a.c_2;
import com.b.a.e;
import com.quanevan.cheese.R;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;

public class RecyclerShimmer {
    /**
     * 使用闪烁布局
     */
    public static c_2 applyShimmer(RecyclerView recycler, FasterAdapter adapter, int layoutId) {
        // Each call builds a new chain from the given recycler, adapter and item layout, and
        // nothing is cached here.
        return e.f(recycler)
                .c(adapter)
                .cb(false)
                .hM(20)
                .cc(false)
                .hK(1000)
                .hL(R.color.shimmer_color)
                .hN(layoutId)
                .KL();
    }
}
