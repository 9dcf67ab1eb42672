/*
 * Binds one call record to a list row. It shows the 1-based row number, the call length, and the
 * start and end times.
 */
package com.quanevan.cheese.module.chat.adapter

import com.quanevan.cheese.R
import com.quanevan.cheese.module.chat.bean.CallRecordBean
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate

/**
 * Note:通话记录
 */
class CallRecordStrategy : ItemViewDelegate<CallRecordBean>() {
    override fun getLayoutId(): Int {
        return R.layout.item_call_record
    }

    override fun onBindViewHolder(holder: BaseViewHolder, data: CallRecordBean) {
        // The list position is 0-based, so 1 is added to number rows from 1.
        holder.setTextValue(R.id.tv_number, (holder.getListPosition() + 1).toString())

        val totalTime = StringBuilder()
        // Only lengths strictly over 60 minutes are split into hours and minutes. For example, 125
        // minutes gives 125/60 = 2 hours and 125-120 = 5 minutes, so "2小时5分钟". Exactly 60 stays as
        // "60分钟".
        if (data.minute > 60) {
            val minute = data.minute / 60
            totalTime.append("${minute}小时")
            val surplusMinute = data.minute - minute*60
            totalTime.append("${surplusMinute}分钟")
        } else {
            totalTime.append("${data.minute}分钟")
        }
        // Seconds are always appended, even when zero.
        totalTime.append("${data.second}秒")
        holder.setTextValue(R.id.tv_total_time, totalTime)

        holder.setTextValue(R.id.tv_start_time, data.callStartTime)
        holder.setTextValue(R.id.tv_end_time, data.callEndTime)
    }
}
