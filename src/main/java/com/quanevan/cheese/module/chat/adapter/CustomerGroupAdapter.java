/*
 * Binds expandable customer group headers. A full bind sets the group name and the point icon's
 * selected state from isExpanded. A partial bind with payloads updates only that selected state
 * and leaves the name untouched.
 */
package com.quanevan.cheese.module.chat.adapter;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.chat.bean.CustomerGroupBean;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;

import java.util.List;

public class CustomerGroupAdapter extends ExpandableGroupAdapter {
    @Override
    public void bind(BaseViewHolder holder, Object value) {
        bindGroup(holder, (CustomerGroupBean) value);
    }

    @Override
    protected void bindPartial(BaseViewHolder holder, ExpandableGroup group, List payload) {
        // The group is cast to CustomerGroupBean, so only such groups may reach this adapter.
        bindGroupWithPayload(holder, (CustomerGroupBean) group, payload);
    }

    protected void bindGroupWithPayload(BaseViewHolder holder, CustomerGroupBean data, List<Object> payloads) {
        holder.setSelected2(R.id.iv_point, data.isExpanded());
    }

    public void bindGroup(BaseViewHolder holder, CustomerGroupBean data) {
        holder.setTextValue(R.id.tv_group_name, data.getGroupName());
        holder.setSelected2(R.id.iv_point, data.isExpanded());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_group;
    }

}
