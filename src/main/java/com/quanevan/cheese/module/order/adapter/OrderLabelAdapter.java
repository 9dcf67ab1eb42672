/*
 * Binds a plain string into an order evaluation label row, with no click handling or selection
 * state.
 */
package com.quanevan.cheese.module.order.adapter;

import com.quanevan.cheese.R;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

public class OrderLabelAdapter extends ItemViewDelegate<String> {

    @Override public void bind(BaseViewHolder holder, String item) {
        holder.setTextValue(R.id.item, item);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_order_evaluate_label;
    }
}
