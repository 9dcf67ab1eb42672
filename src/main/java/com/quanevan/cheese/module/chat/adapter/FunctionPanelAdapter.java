/*
 * Binds function panel cells, each showing an icon and a label.
 */
package com.quanevan.cheese.module.chat.adapter;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.chat.d.ChatCodeMessage;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

public class FunctionPanelAdapter extends ItemViewDelegate<ChatCodeMessage> {
    @Override
    public int getLayoutId() {
        return R.layout.item_panel_function;
    }

    @Override
    public void bind(BaseViewHolder holder, ChatCodeMessage data) {
        // The holder's code field is used as the image resource id and its message field as the
        // label text.
        holder.setImageResource2(R.id.image, data.code)
                .setTextValue(R.id.item, data.message);
    }
}
