/*
 * Binds one recharge record: the cash amount after a yuan sign and the creation time passed
 * through TimeFormatUtils.formatDateTime. Unlike the withdrawal history, the amount is shown as it
 * is and not passed through formatTwoDecimal.
 */
package com.quanevan.cheese.module.mine.adapter;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.mine.bean.RechargeHistoryBean;
import com.quanevan.cheese.utils.TimeFormatUtils;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

public class RechargeHistoryAdapter extends ItemViewDelegate<RechargeHistoryBean> {

    @Override
    public void bind(BaseViewHolder holder, RechargeHistoryBean bean) {
        holder
                .setTextValue(R.id.price, "¥ " + bean.getCash())
                .setTextValue(R.id.date, TimeFormatUtils.formatDateTime(bean.getCreatedAt()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recharge_history;
    }
}
