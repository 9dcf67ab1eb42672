/*
 * Binds one radio album record into an image-and-text row showing its title, photo, description,
 * view count and publish date.
 */
package com.quanevan.cheese.module.media.adapter;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.media.bean.RadioAlbumRecordBean;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AlbumImageTextAdapter extends ItemViewDelegate<RadioAlbumRecordBean> {

    /**
     * One static formatter is shared by all rows. createdAt is read as epoch milliseconds and
     * shown as yyyy-MM-dd in the device's default time zone, after the 发布于： label.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    public void bindItem(BaseViewHolder holder, final RadioAlbumRecordBean album) {
        holder.setTextValue(R.id.title, album.getTitle())
                .setImageUrl(R.id.image, album.getPhotoUrl())
                .setTextValue(R.id.content, album.getDescription())
                .setTextValue(R.id.read_count, Integer.toString(album.getScanTimes()))
                .setTextValue(R.id.update_date,"发布于："+ dateFormat.format(new Date(album.getCreatedAt())));
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_album_detail_image_text;
    }
}
