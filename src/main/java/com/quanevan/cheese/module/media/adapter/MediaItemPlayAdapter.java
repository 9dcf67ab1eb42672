/*
 * Lists media titles and marks one row, chosen by adapter position, as playing by showing and
 * starting an animated indicator. The chosen position starts at 0 and changes only through
 * setSelectedPosition, which notifies the old and new rows so that convert redraws both.
 */
package com.quanevan.cheese.module.media.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.media.bean.MediaExtraJsonBean;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

public class MediaItemPlayAdapter extends ItemViewDelegate<MediaExtraJsonBean> {

    /**
     * Compared with getAdapterPosition in convert, so it counts any header rows ahead of the data.
     */
    private int selectedPosition = 0;

    @Override
    public void convert(BaseViewHolder holder, MediaExtraJsonBean item) {
        holder.setTextValue(R.id.title, item.getTitle());
        // Every other row hides the indicator, which also clears it from a recycled row that
        // showed it before.
        if (holder.getAdapterPosition() == selectedPosition) {
            holder.setVisible(R.id.play_status, View.VISIBLE);
            ImageView playStatus = holder.findViewById(R.id.play_status);
            Drawable drawable = playStatus.getDrawable();
            ((AnimationDrawable) drawable).start();
        } else {
            holder.setVisible(R.id.play_status, View.GONE);
        }
    }

    /**
     * 设置选中的Media
     */
    public void setSelectedPosition(int selectedPosition, FasterAdapter adapter) {
        int from = this.selectedPosition;
        int to = selectedPosition;
        if (from != to) {
            this.selectedPosition = to;
            // Both the old and the new row are notified; for example, moving from 2 to 5 refreshes
            // rows 2 and 5, while passing the current position notifies nothing.
            adapter.notifyItemChanged(from, new Object());
            adapter.notifyItemChanged(to, new Object());
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_media_item_play;
    }

}
