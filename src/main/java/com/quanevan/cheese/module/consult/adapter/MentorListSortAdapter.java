/*
 * Binds one sort option row, highlighting its text and showing a tick only when the option is
 * checked.
 */
package com.quanevan.cheese.module.consult.adapter;

import android.view.View;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.consult.bean.MentorListScreenBean;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

/**
 * A row of the mentor list's sort panel; the checked row is highlighted and ticked.
 */
public class MentorListSortAdapter extends ItemViewDelegate<MentorListScreenBean> {

    @Override
    public int getLayoutId() {
        return R.layout.item_mentor_list_sort;
    }

    @Override
    public void bind(BaseViewHolder holder, MentorListScreenBean item) {
        // GONE rather than INVISIBLE, so an unchecked row reserves no space for the tick.
        holder.setTextValue(R.id.tv_item, item.getName())
                .setSelected2(R.id.tv_item, item.isCheck())
                .setVisibility2(R.id.img_check, item.isCheck() ? View.VISIBLE : View.GONE);
    }
}
