/*
 * Binds one withdrawal record: the status name, the withdrawn cash and the remaining balance, and
 * the creation time through TimeFormatUtils.formatDateTime. The cash and balance are each passed
 * through formatTwoDecimal after a yuan sign. The adapter keeps no state, so one instance can
 * serve every row.
 */
package com.quanevan.cheese.module.mine.adapter;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.mine.bean.WithdrawHistoryBean;
import com.quanevan.cheese.utils.TimeFormatUtils;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

public class WithdrawHistoryAdapter extends ItemViewDelegate<WithdrawHistoryBean.HistoryBean> {

    @Override
    public void bind(BaseViewHolder holder, WithdrawHistoryBean.HistoryBean bean) {
        holder
                .setTextValue(R.id.status, bean.getName())
                .setTextValue(R.id.price, "¥ " + TimeFormatUtils.formatTwoDecimal(bean.getCash()))
                .setTextValue(R.id.date, TimeFormatUtils.formatDateTime(bean.getCreatedAt()))
                .setTextValue(R.id.balance, "余额：¥" + TimeFormatUtils.formatTwoDecimal(bean.getBalance()));

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_withdraw_history;
    }
}
