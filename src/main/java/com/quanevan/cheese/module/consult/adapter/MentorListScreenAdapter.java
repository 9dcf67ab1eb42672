package com.quanevan.cheese.module.consult.adapter;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.consult.bean.MentorListScreenBean;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

/**
 * A filter chip of the mentor list (gender, age, direction); a checked chip shows selected.
 */
public class MentorListScreenAdapter extends ItemViewDelegate<MentorListScreenBean> {

    @Override
    public int getLayoutId() {
        return R.layout.item_mentor_list_screen;
    }

    @Override
    public void bind(BaseViewHolder holder, MentorListScreenBean item) {
        holder.setTextValue(R.id.tv_item, item.getName())
                .setSelected2(R.id.tv_item, item.isCheck());
    }
}
