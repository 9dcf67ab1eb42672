/* Stand-in for the marquee library (not served here): a ViewFlipper that shows one item view per data entry and flips through them. */
package com.gongwen.marqueen.util;

import android.view.View;

public interface OnItemClickListener<V extends View, E> {
    void onItemClickListener(V view, E data, int position);
}
