package com.quanevan.cheese.module.consult.adapter;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.consult.bean.MentorLabelBean;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

/**
 * A label on a mentor row: label names show selected, areas of expertise plain.
 */
public class MentorLabelAdapter extends ItemViewDelegate<MentorLabelBean> {

    @Override
    public int getLayoutId() {
        return R.layout.item_mentor_label;
    }

    @Override
    public void bind(BaseViewHolder holder, MentorLabelBean item) {
        holder.setTextValue(R.id.item, item.getContent())
                .setSelected2(R.id.item, item.isLabel());
    }
}
