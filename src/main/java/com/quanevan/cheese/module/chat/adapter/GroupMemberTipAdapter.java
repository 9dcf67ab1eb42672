/*
 * Binds a plain text tip row in the group member list, with the given string as its only content.
 */
package com.quanevan.cheese.module.chat.adapter;

import com.quanevan.cheese.R;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

public class GroupMemberTipAdapter extends ItemViewDelegate<String> {
    @Override
    public int getLayoutId() {
        return R.layout.item_common_group_member_tip;
    }

    @Override
    public void bind(BaseViewHolder holder, String tip) {
        holder.setTextValue(R.id.item, tip);
    }
}
