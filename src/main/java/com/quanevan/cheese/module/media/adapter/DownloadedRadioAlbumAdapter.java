/*
 * Renders downloaded albums as swipeable rows and passes taps on a row or its remove button to an
 * ItemActionListener. A full bind closes the swipe row, fills every field and wires both click
 * handlers. A bind that carries payloads only refreshes the episode count and the formatted total
 * size, so a partial update leaves the swipe state and the handlers as they were.
 */
package com.quanevan.cheese.module.media.adapter;

import android.view.View;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.media.item.MediaAlbum;
import com.quanevan.cheese.utils.FileUtils;
import com.quanevan.cheese.utils.EmptyUtils;
import com.quanevan.cheese.view.SwipeLayout;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

import java.util.List;

public class DownloadedRadioAlbumAdapter extends ItemViewDelegate<MediaAlbum> {

    /**
     * May stay null, in which case taps are ignored; the field is read at click time, so a
     * listener set after binding still receives taps.
     */
    private ItemActionListener<MediaAlbum> clickListener;

    @Override
    public void bindViewHolder(final BaseViewHolder holder, final MediaAlbum album, List<Object> payloads) {
        // An empty payload list means a full rebind; any payload means only the count and size
        // changed.
        if (EmptyUtils.isCollectionEmpty(payloads)) {
            this.convert(holder, album);
        } else {
            holder.setTextValue(R.id.count, album.getCount() + "期")
                    .setTextValue(R.id.size, FileUtils.formatSize(album.getSize()));
        }
    }

    @Override
    public void convert(BaseViewHolder holder, final MediaAlbum album) {
        SwipeLayout swipeLayout = holder.findViewById(R.id.swipe_layout);
        // A recycled row may have been left swiped open by the album shown before, so it is closed
        // without animation before reuse.
        swipeLayout.close(false);
        holder.setImageUrl(R.id.image, album.getImageUrl())
                .setTextValue(R.id.title, album.getTitle())
                .setTextValue(R.id.count, album.getCount() + "期")
                .setTextValue(R.id.size, FileUtils.formatSize(album.getSize()))
                .setTextValue(R.id.author, album.getAuthor())
                .setOnClickListener2(R.id.container, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (clickListener != null) {
                            clickListener.onItemClick(album);
                        }
                    }
                })
                .setOnClickListener2(R.id.btn_remove, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (clickListener != null) {
                            clickListener.onItemRemove(album);
                        }
                    }
                });

    }

    public void setClickListener(ItemActionListener<MediaAlbum> clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_downloaded_radio_album;
    }

}
