/*
 * Binds one saved search keyword and forwards taps on its delete button to a listener that the
 * caller sets.
 */
package com.quanevan.cheese.module.consult.adapter;

import android.view.View;

import com.quanevan.cheese.R;
import com.quanevan.cheese.home.model.DiscoverSearchHistory;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

/**
 * A keyword of the mentor search history, with a button that removes it.
 */
public class SearchHistoryAdapter extends ItemViewDelegate<DiscoverSearchHistory> {
    /**
     * May stay null, in which case delete taps do nothing.
     */
    private OnItemRemoveListener removeListener;

    @Override
    public int getLayoutId() {
        return R.layout.item_common_search_history;
    }

    @Override
    public void bind(BaseViewHolder holder, final DiscoverSearchHistory history) {
        holder.setTextValue(R.id.keywords, history.getKeywords());
        holder.setOnClickListener2(R.id.btn_delete, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (removeListener != null) {
                    // Passes the history entry's id rather than its list position, so removal does
                    // not depend on where the row currently sits.
                    removeListener.onHistoryItemRemove(history.getId());
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; null turns removal off.
     */
    public void setOnItemRemoveListener(OnItemRemoveListener listener) {
        this.removeListener = listener;
    }
}
