/*
 * Shows each label string of a radio album as one text row in the album-detail label layout.
 */
package com.quanevan.cheese.module.media.adapter;

import com.quanevan.cheese.R;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

public class RadioAlbumLabelAdapter extends ItemViewDelegate<String> {
    @Override
    public void convert(BaseViewHolder holder, String item) {
        holder.setTextValue(R.id.item, item);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_radio_album_detail_label;
    }
}
