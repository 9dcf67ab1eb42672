/*
 * An item delegate for the VIP grid: getLayoutId names the tile layout, and bind fills the icon,
 * title and description from one VIPBaseBean.
 */
package com.quanevan.cheese.module.mine.adapter;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.mine.bean.VIPBaseBean;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

/**
 * One benefit tile of the VIP page; a highlighted tile shows selected.
 */
public class VipBenefitAdapter extends ItemViewDelegate<VIPBaseBean> {

    @Override
    public void bind(BaseViewHolder holder, VIPBaseBean bean) {
        // The holder setters chain, so one statement binds all four values. Only the title view
        // takes the selected state.
        holder.setImageResource2(R.id.img_icon, bean.getIconRes())
                .setTextValue(R.id.tv_title, bean.getTitle())
                .setTextValue(R.id.tv_desc, bean.getDesc())
                .setSelected2(R.id.tv_title, bean.isSelected());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_vip_benefit;
    }
}
