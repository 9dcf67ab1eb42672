/*
 * Binds each emoji drawable into a cell of the layout's own size, unlike the panel adapter that
 * sizes its cells from a parent view's height.
 */
package com.quanevan.cheese.module.chat.adapter;

import android.graphics.drawable.Drawable;

import com.quanevan.cheese.R;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

public class EmojiPanel2Adapter extends ItemViewDelegate<Drawable> {
    @Override
    public int getLayoutId() {
        return R.layout.item_panel_emoji2;
    }

    @Override
    public void bind(BaseViewHolder holder, Drawable data) {
        holder.setImageDrawable2(R.id.item, data);
    }
}
