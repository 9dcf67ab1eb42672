/*
 * Binds each appointment time option, a Long timestamp, as a single text row formatted by
 * TimeFormatUtils.
 */
package com.quanevan.cheese.module.consult.adapter;

import com.quanevan.cheese.R;
import com.quanevan.cheese.utils.TimeFormatUtils;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

//导师服务订单预约时间选项列表
public class PayForMentorAppointAdapter extends ItemViewDelegate<Long> {

    @Override
    public int getLayoutId() {
        return R.layout.item_pay_for_mentor_service_appoint;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, Long item) {
        // The Long is passed to formatDateTime as is, so its unit must match what that utility
        // expects.
        holder.setTextValue(R.id.item, TimeFormatUtils.formatDateTime(item));
    }
}
