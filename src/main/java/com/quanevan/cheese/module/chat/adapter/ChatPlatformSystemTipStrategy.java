package com.quanevan.cheese.module.chat.adapter;

import com.quanevan.cheese.module.bean.PushCustomContentBean;
import com.quanevan.cheese.widget.recycler.adapter.Strategy;

/**
 * The notice rows of the order and system notice lists: ChatTipAdapter, with the item click
 * listener those screens hand in.
 */
public class ChatPlatformSystemTipStrategy extends ChatTipAdapter {
    private Strategy.OnItemEntryClickListener<PushCustomContentBean> listener;

    public Strategy.OnItemEntryClickListener<PushCustomContentBean> getListener() {
        return listener;
    }

    public void setListener(Strategy.OnItemEntryClickListener<PushCustomContentBean> listener) {
        this.listener = listener;
        setListener(listener == null ? null : (ItemCallback<PushCustomContentBean>) listener::onItemClick);
    }
}
