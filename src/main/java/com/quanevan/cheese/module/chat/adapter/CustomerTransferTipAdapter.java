/*
 * Shows a one-line tip row announcing the customer service account that is now serving, built from
 * the transfer entry's target account name.
 */
package com.quanevan.cheese.module.chat.adapter;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.chat.bean.CustomerServiceTransferEntry;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

public class CustomerTransferTipAdapter extends ItemViewDelegate<CustomerServiceTransferEntry> {
    @Override
    public int getLayoutId() {
        return R.layout.item_chat_message_browse_tip;
    }

    @Override
    public void bind(BaseViewHolder holder, CustomerServiceTransferEntry data) {
        // A null account name is concatenated into the tip as the text null.
        holder.setTextValue(R.id.tip, "客服 " + data.getToAccountName() + " 为您服务。");
    }
}
