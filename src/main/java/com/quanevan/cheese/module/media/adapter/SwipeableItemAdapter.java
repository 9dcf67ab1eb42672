/*
 * Base row delegate for downloaded media items in a swipe layout. It binds image, title and
 * author, and sends row taps and remove taps, with the bound item, to an optional
 * ItemActionListener. Subclasses supply only the layout id, and that layout needs the swipe
 * layout, container, remove button and view ids used here.
 */
package com.quanevan.cheese.module.media.adapter;

import android.view.View;

import com.quanevan.cheese.R;
import com.quanevan.cheese.event.model.MediaWithSizeBean;
import com.quanevan.cheese.view.SwipeLayout;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

public abstract class SwipeableItemAdapter extends ItemViewDelegate<MediaWithSizeBean> {

    private ItemActionListener<MediaWithSizeBean> listener;

    @Override
    public void bindItem(BaseViewHolder holder, final MediaWithSizeBean item) {
        SwipeLayout swipeLayout = holder.findViewById(R.id.swipe_layout);
        // Each bind closes the swipe layout, so a recycled row shows with its remove button
        // hidden.
        swipeLayout.close(false);
        holder.setImageUrl(R.id.image, item.getImageUrl())
                .setTextValue(R.id.title, item.getTitle())
                .setTextValue(R.id.author, item.getAuthor())
                .setOnClickListener2(R.id.container, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When no listener is set, both taps do nothing.
                        if (listener != null)
                            listener.onItemClick(item);
                    }
                })
                .setOnClickListener2(R.id.btn_remove, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null)
                            listener.onItemRemove(item);
                    }
                });
    }

    public void setListener(ItemActionListener<MediaWithSizeBean> listener) {
        this.listener = listener;
    }
}
