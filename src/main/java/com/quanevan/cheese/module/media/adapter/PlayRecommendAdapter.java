/*
 * Binds a recommended item's photo, title and author into the shared recommend row layout, leaving
 * that layout's content and count views unset.
 */
package com.quanevan.cheese.module.media.adapter;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.media.item.RecommendItem;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

public class PlayRecommendAdapter extends ItemViewDelegate<RecommendItem> {

    @Override
    public void convert(BaseViewHolder holder, RecommendItem item) {
        holder.setImageUrl(R.id.image, item.getPhotoUrl())
                .setTextValue(R.id.title, item.getTitle())
                .setTextValue(R.id.author, item.getAuthor());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_media_play_recommend;
    }

}
