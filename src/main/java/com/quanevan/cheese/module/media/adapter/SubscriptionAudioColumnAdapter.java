/*
 * Draws one subscribed audio column row inside a SwipeLayout and sends taps on the row and on its
 * remove button to an optional ItemActionListener. convert first closes the swipe, then fills the
 * image, title, count and teacher name, and attaches new click listeners on each bind.
 */
package com.quanevan.cheese.module.media.adapter;

import android.view.View;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.media.bean.SubscriptionAudioColumnBean;
import com.quanevan.cheese.view.SwipeLayout;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

public class SubscriptionAudioColumnAdapter extends ItemViewDelegate<SubscriptionAudioColumnBean> {

    /**
     * Null until setListener is called; taps are ignored while it is null.
     */
    private ItemActionListener<SubscriptionAudioColumnBean> listener;

    @Override
    public int getLayoutId() {
        return R.layout.item_audio_column_subscription;
    }

    @Override
    public void convert(BaseViewHolder holder, SubscriptionAudioColumnBean item) {
        final SwipeLayout swipeLayout = holder.findViewById(R.id.swipe_layout);
        // Closes without animation, because a recycled row may still be swiped open from its
        // previous item.
        swipeLayout.close(false);

        // The count is shown with the suffix 期, so a course count of 12 shows "12期".
        holder
                .setImageUrl(R.id.image, item.getPhotoUrl())
                .setTextValue(R.id.title, item.getTitle())
                .setTextValue(R.id.count, item.getCourseCount() + "期")
                .setTextValue(R.id.author, item.getTeacherName())
                .setOnClickListener2(R.id.container, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read at tap time, so one set after binding still
                        // receives taps.
                        if (listener != null) {
                            listener.onItemClick(item);
                        }
                    }
                }).setOnClickListener2(R.id.btn_remove, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemRemove(item);
                        }
                    }
                });
    }

    public void setListener(ItemActionListener<SubscriptionAudioColumnBean> listener) {
        this.listener = listener;
    }
}
