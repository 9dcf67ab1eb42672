/*
 * Binds one phone record to a row, showing its duration, a type label, its date and a type icon.
 */
package com.quanevan.cheese.module.chat.adapter

import com.quanevan.cheese.R
import com.quanevan.cheese.module.chat.bean.PhoneRecordBean
import com.quanevan.cheese.utils.TimeFormatUtils
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate

class PhoneRecordStrategy : ItemViewDelegate<PhoneRecordBean>() {

    override fun getLayoutId(): Int {
        return R.layout.item_phone_record
    }

    override fun bind(holder: BaseViewHolder, data: PhoneRecordBean) {
        // The record's seconds are multiplied by 1000 into milliseconds for the formatter. Type 1
        // maps to phone and 2 to voice; any other value maps to video. The label and the icon must
        // keep the same mapping.
        holder.setTextValue(R.id.tv_time, TimeFormatUtils.formatClockWithHours(data.second * 1000))
            .setTextValue(R.id.tv_tag, if (data.type==1) "电话" else if(data.type == 2) "语音" else "视频")
            .setTextValue(R.id.tv_date, data.callStartTime)
            .setImageResource2(R.id.img_tag, when(data.type) {
                1->R.drawable.icon_record_phone
                2->R.drawable.icon_record_radio
                else-> R.drawable.icon_record_video
            })
    }
}
