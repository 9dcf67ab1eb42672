/*
 * Binds a plain text label for one area of expertise, using the same layout as the labels on a
 * mentor row but without any selected state.
 */
package com.quanevan.cheese.module.consult.adapter;

import com.quanevan.cheese.R;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

/**
 * An area of expertise in the mentor detail header.
 */
public class MentorLabelDetailAdapter extends ItemViewDelegate<String> {

    @Override
    public int getLayoutId() {
        return R.layout.item_mentor_label;
    }

    @Override
    public void bind(BaseViewHolder holder, String item) {
        // The whole string is shown as the label text.
        holder.setTextValue(R.id.item, item);
    }
}
