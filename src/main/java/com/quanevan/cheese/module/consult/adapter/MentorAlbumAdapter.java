/*
 * Binds one album photo into a square cell whose side the caller supplies in pixels, resizing the
 * image view before loading the picture into it.
 */
package com.quanevan.cheese.module.consult.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.consult.bean.MentorsAlbumV2Bean;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

/**
 * A square photo of the album grid, width pixels on each side.
 */
public class MentorAlbumAdapter extends ItemViewDelegate<MentorsAlbumV2Bean> {
    /**
     * Side length in pixels, applied to both width and height of every cell.
     */
    private final int width;

    public MentorAlbumAdapter(int width) {
        this.width = width;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_mentor_album;
    }

    @Override
    public void bind(BaseViewHolder holder, MentorsAlbumV2Bean item) {
        View avatar = holder.findViewById(R.id.avatar);
        // Reuses the view's own layout params so that only their size changes.
        ViewGroup.LayoutParams params = avatar.getLayoutParams();
        params.width = width;
        params.height = width;
        avatar.setLayoutParams(params);
        // The same placeholder serves while loading and on failure.
        holder.loadImage(R.id.avatar, item.getUrl(), R.drawable.image_rect_placeholder, R.drawable.image_rect_placeholder);
    }
}
