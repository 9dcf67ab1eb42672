/*
 * Binds one cancel-rule row using CancelPourReasonBean: the title goes to tv_title and the desc to
 * tv_desc. Unlike the reason rows that share this bean, it has no selection state and no click
 * handling.
 */
package com.quanevan.cheese.module.pour.adapter;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.pour.bean.CancelPourReasonBean;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

public class CancelPourRuleAdapter extends ItemViewDelegate<CancelPourReasonBean> {

    @Override
    public void convert(BaseViewHolder holder, CancelPourReasonBean item) {
        holder.setTextValue(R.id.tv_title, item.getTitle());
        holder.setTextValue(R.id.tv_desc, item.getDesc());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_cancel_pour_rule;
    }
}
