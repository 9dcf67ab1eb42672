/*
 * Binds a customer row's avatar and nickname into the same layout as the clickable customer list,
 * with no click handling.
 */
package com.quanevan.cheese.module.chat.adapter;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.chat.bean.CustomerBean;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

public class CustomerSimpleAdapter extends ItemViewDelegate<CustomerBean> {
    @Override
    public int getLayoutId() {
        return R.layout.item_customer_list;
    }

    @Override
    public void bind(BaseViewHolder holder, CustomerBean data) {
        // The default icon serves as both the placeholder and the error image.
        holder.loadImage(R.id.avatar, data.getAvatar(), R.drawable.icon_chat_customer_default, R.drawable.icon_chat_customer_default)
                .setTextValue(R.id.name, data.getNickname());
    }
}
