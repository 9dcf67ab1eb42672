/*
 * Renders a notification-style chat row with a date header, a title that defaults to "通知", content
 * text and a navigation label. Taps on the title, content or label are forwarded to the listener
 * set through setListener. The date header shows on the first such row and wherever the gap to the
 * preceding PushCustomContentBean exceeds one day. Type 20 changes the label text, and type 25
 * hides both the label and the divider.
 */
package com.quanevan.cheese.module.chat.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.bean.PushCustomContentBean;
import com.quanevan.cheese.utils.EmptyUtils;
import com.quanevan.cheese.utils.TimeFormatUtils;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

public class ChatTipAdapter extends ItemViewDelegate<PushCustomContentBean> {
    private ItemViewDelegate.ItemCallback<PushCustomContentBean> listener;

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false)) {

            @Override
            protected void onViewBound(View itemView) {
                View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The item is looked up by its list position at click time, not captured
                        // at bind time, so a recycled holder reports the row it currently shows.
                        if (listener != null) listener.accept((PushCustomContentBean) getAdapter().getItem(getListPosition()));
                    }
                };
                setOnClickListener2(R.id.title, clickListener)
                .setOnClickListener2(R.id.content, clickListener)
                .setOnClickListener2(R.id.tv_navigation, clickListener);
            }
        };
    }

    @Override
    public void bind(BaseViewHolder holder, PushCustomContentBean item) {
        PushCustomContentBean preceding = findPrecedingBean(holder);
        // The gap is the preceding row's time minus this row's time. Example: preceding at
        // 200,000,000 ms and this row at 100,000,000 ms gives 100,000,000 > 86,400,000, so the
        // date shows. A gap of exactly 86,400,000, or any negative gap, hides it.
        String date = (preceding == null || preceding.getTime() - item.getTime() > 86400000) ? TimeFormatUtils.formatTimeAgoSmart(item.getTime()) : null;
        if (EmptyUtils.isEmpty(date)) {
            holder.setVisible(R.id.date, View.GONE);
        } else {
            holder.setVisible(R.id.date, View.VISIBLE).setTextValue(R.id.date, date);
        }

        // Every bind resets the title, content and label text, so a recycled holder keeps no text
        // from its previous row.
        holder.setTextValue(R.id.title, EmptyUtils.isEmpty(item.getTitle()) ? "通知" : item.getTitle()).setTextValue(R.id.content, item.getContent());
        if (item.getType() != 20) {
            holder.setTextValue(R.id.tv_navigation, "立即查看");
        } else {
            holder.setTextValue(R.id.tv_navigation, "查看TA的主页");
        }
        // The visibility is set in both branches so that a holder reused from a type 25 row shows
        // its label again.
        if (item.getType() == 25) {
            holder.setVisibility2(R.id.divider, View.GONE);
            holder.setVisibility2(R.id.tv_navigation, View.GONE);
        } else {
            holder.setVisibility2(R.id.divider, View.VISIBLE);
            holder.setVisibility2(R.id.tv_navigation, View.VISIBLE);
        }
    }

    /**
     * Passing null is allowed; clicks are then ignored.
     */
    public void setListener(ItemCallback<PushCustomContentBean> listener) {
        this.listener = listener;
    }

    @Nullable
    private static PushCustomContentBean findPrecedingBean(BaseViewHolder holder) {
        // Walks backward from the row above this holder and skips items of other types. It returns
        // null when it reaches the top without finding one.
        for (int i = holder.getListPosition(); i > 0; ) {
            if (holder.getAdapter().getItem(--i) instanceof PushCustomContentBean) {
                return (PushCustomContentBean) holder.getAdapter().getItem(i);
            }
        }
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_tip;
    }
}
