/*
 * Shows saved search keywords and reports the id of a history entry when its delete button is
 * tapped.
 */
package com.quanevan.cheese.module.media.adapter;

import android.view.View;

import com.quanevan.cheese.R;
import com.quanevan.cheese.home.model.RadioSearchHistory;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

public class SearchHistoryAdapter extends ItemViewDelegate<RadioSearchHistory> {

    private ItemCallback<Long> deleteListener;

    @Override
    public void convert(BaseViewHolder holder, final RadioSearchHistory history) {
        holder.setTextValue(R.id.keywords, history.getKeywords());

        // The delete click is wired only when a listener is already set at bind time, so setting
        // it later affects only rows bound after that.
        if (deleteListener != null) {
            holder.setOnClickListener2(R.id.btn_delete, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteListener.accept(history.getId());
                }
            });
        }
    }

    public void setDeleteListener(ItemCallback<Long> deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_common_search_history;
    }

}
