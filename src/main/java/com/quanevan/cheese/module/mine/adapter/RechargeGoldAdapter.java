/*
 * Binds one gold-coin recharge option: the coins received after the recharge prefix, and the price
 * after a yuan sign. Both bean values are concatenated as they are, with no number formatting.
 */
package com.quanevan.cheese.module.mine.adapter;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.bean.RechargeGoldBean;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

public class RechargeGoldAdapter extends ItemViewDelegate<RechargeGoldBean> {

    @Override
    public void bind(BaseViewHolder holder, RechargeGoldBean bean) {
        holder
                .setTextValue(R.id.item_gold, "充" + bean.getGold() + "金币" )
                .setTextValue(R.id.item_price, "¥ " + bean.getPrice());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recharge_gold;
    }
}
