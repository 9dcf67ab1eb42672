package com.quanevan.cheese.module.chat.message;

import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.FasterHolder;
import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * A message item that draws itself on the chat row's holder: bindHolder fills the row and onClick
 * answers a tap on its bubble. ChatMessageAdapter's rows are FasterHolders.
 */
public abstract class UIMessage extends BaseMessageItem {

    public UIMessage(V2TIMMessage message) {
        super(message);
    }

    public abstract void bindHolder(FasterHolder holder);

    public abstract void onClick(FasterHolder holder);

    @Override
    public void bindBubble(BaseViewHolder holder) {
        bindHolder((FasterHolder) holder);
    }

    @Override
    public void bindExtra(BaseViewHolder holder) {
        onClick((FasterHolder) holder);
    }
}
