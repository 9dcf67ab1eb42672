/*
 * Binds a journal bean into an index-page row with title, prefixed author, read count and cover;
 * unlike GrowthJournalAdapter it has no divider handling and loads the cover without placeholders.
 */
package com.quanevan.cheese.module.index.adapter;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.index.bean.GrowthJournalV2Bean;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

public class JournalAdapter extends ItemViewDelegate<GrowthJournalV2Bean> {
    @Override
    public int getLayoutId() {
        return R.layout.item_index_journal;
    }

    @Override
    public void bind(BaseViewHolder holder, GrowthJournalV2Bean data) {
        holder.setTextValue(R.id.title, data.getTitle());
        holder.setTextValue(R.id.author, "作者："+data.getAuthor());
        holder.setTextValue(R.id.read_count, data.getBrowseNumber()+"阅读");
        holder.setImageUrl(R.id.image, data.getCoverUrl());
    }
}
