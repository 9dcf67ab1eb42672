package com.quanevan.cheese.widget.recycler.adapter;

import android.view.View;

/**
 * The view holder of the Kotlin strategies: a BaseViewHolder under the name they use.
 */
public class FasterHolder extends BaseViewHolder {
    public FasterHolder(View itemView) {
        super(itemView);
    }
}
