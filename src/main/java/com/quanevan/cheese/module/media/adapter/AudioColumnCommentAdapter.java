/*
 * Binds one comment into a row, showing the avatar image, the item's title as the nickname, the
 * creation time text as given with no formatting, and the comment content.
 */
package com.quanevan.cheese.module.media.adapter;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.media.item.CommentItem;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

public class AudioColumnCommentAdapter extends ItemViewDelegate<CommentItem> {

    @Override
    public void bindItem(BaseViewHolder holder, CommentItem item) {
        holder.setImageUrl(R.id.avatar, item.getAvatar())
                .setTextValue(R.id.nickname, item.getTitle())
                .setTextValue(R.id.create_time, item.getCreatedAt())
                .setTextValue(R.id.content, item.getContent());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_audio_column_comment;
    }
}
