/*
 * Binds a comment to a row: the avatar image from its URL, the comment's title into the nickname
 * view, its creation time as given and its text.
 */
package com.quanevan.cheese.module.media.adapter;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.media.item.CommentItem;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

public class RadioAlbumRecordCommentAdapter extends ItemViewDelegate<CommentItem> {
    @Override
    public void convert(BaseViewHolder holder, CommentItem item) {
        holder.setImageUrl(R.id.avatar, item.getAvatar())
                .setTextValue(R.id.nickname_hide, item.getTitle())
                .setTextValue(R.id.date, item.getCreatedAt())
                .setTextValue(R.id.content, item.getContent());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_radio_album_record_comment;
    }

}
