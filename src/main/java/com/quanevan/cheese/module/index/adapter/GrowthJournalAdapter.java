/*
 * Binds one growth-journal bean into a list row: title, author with a "作者：" prefix, browse count
 * followed by "阅读", and the cover image with a placeholder. The divider is hidden on the last row.
 */
package com.quanevan.cheese.module.index.adapter;

import android.view.View;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.index.bean.GrowthJournalV2Bean;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

public class GrowthJournalAdapter extends ItemViewDelegate<GrowthJournalV2Bean> {

    @Override
    public int getLayoutId() {
        return R.layout.item_growth_journal_v2;
    }

    @Override
    public void bind(BaseViewHolder holder, GrowthJournalV2Bean data) {
        // Rows are recycled, so both branches set the divider; in a five-item list only position 4
        // hides it.
        if (holder.getListPosition() == holder.getAdapter().getListSize() - 1) {
            holder.setVisibility2(R.id.view_line, View.GONE);
        } else {
            holder.setVisibility2(R.id.view_line, View.VISIBLE);
        }
        holder.setTextValue(R.id.title, data.getTitle());
        holder.setTextValue(R.id.author, "作者："+data.getAuthor());
        holder.setTextValue(R.id.read_count, data.getBrowseNumber()+"阅读");
        holder.loadImage(R.id.image, data.getCoverUrl(), R.drawable.image_placeholder, R.drawable.image_placeholder);
    }
}
