/*
 * Row delegate for downloaded audio columns showing cover, title, episode count, total size and
 * author, with a swipe-revealed remove button. Taps on the row body and on the remove button go to
 * an optional ItemActionListener along with the bound album. A payload-aware bind lets callers
 * refresh just the count and size text.
 */
package com.quanevan.cheese.module.media.adapter;

import android.view.View;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.media.item.DownloadAlbum;
import com.quanevan.cheese.utils.EmptyUtils;
import com.quanevan.cheese.utils.FileUtils;
import com.quanevan.cheese.view.SwipeLayout;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

import java.util.List;

public class DownloadedAudioColumnAdapter extends ItemViewDelegate<DownloadAlbum> {

    private ItemActionListener<DownloadAlbum> listener;

    // With payloads only the count and size are refreshed
    @Override
    public void bindViewHolder(BaseViewHolder holder, DownloadAlbum item, List<Object> payloads) {
        // With no payloads the full bind runs. With any payload only the count (for example 12
        // becomes "12期") and the size text are rewritten, leaving swipe state and click listeners
        // as they were.
        if (EmptyUtils.isCollectionEmpty(payloads)) {
            bindItem(holder, item);
        } else {
            holder.setTextValue(R.id.count, item.getCount() + "期")
                    .setTextValue(R.id.size, FileUtils.formatSize(item.getSize()));
        }
    }

    @Override
    public void bindItem(BaseViewHolder holder, final DownloadAlbum album) {
        SwipeLayout swipeLayout = holder.findViewById(R.id.swipe_layout);
        // A full bind closes the swipe layout, so a recycled row never appears with its remove
        // button already revealed.
        swipeLayout.close(false);
        holder.setImageUrl(R.id.image, album.getImageUrl())
                .setTextValue(R.id.title, album.getTitle())
                .setTextValue(R.id.count, album.getCount() + "期")
                .setTextValue(R.id.size, FileUtils.formatSize(album.getSize()))
                .setTextValue(R.id.author, album.getAuthor())
                .setOnClickListener2(R.id.container, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When no listener is set, taps on the row and on the remove button are
                        // ignored.
                        if (listener != null)
                            listener.onItemClick(album);
                    }
                })
                .setOnClickListener2(R.id.btn_remove, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null)
                            listener.onItemRemove(album);
                    }
                });
    }

    public void setListener(ItemActionListener<DownloadAlbum> listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_downloaded_audio_column;
    }

}
