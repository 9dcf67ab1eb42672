/*
 * Binds a TopicBean into an item_psy_topic row as "# "-prefixed text and a browse count, and uses
 * the same view-count thresholds as AllTopicStrategy to set the status icon.
 */
package com.quanevan.cheese.module.index.adapter

import android.view.View
import com.quanevan.cheese.R
import com.quanevan.cheese.module.dynamic.bean.TopicBean
import com.quanevan.cheese.widget.recycler.adapter.FasterHolder
import com.quanevan.cheese.widget.recycler.adapter.Strategy

class PsyTopicStrategy : Strategy<TopicBean>() {

    override fun onBindViewHolder(holder: FasterHolder, data: TopicBean) {
        holder.setTextValue(R.id.tv_content, "# " + data.topic)
                .setTextValue(R.id.tv_number, data.viewCount + "人浏览")
        // The icon is reset to visible before the check, so a recycled row hidden earlier can show
        // its icon again.
        holder.setVisibility2(R.id.img_status, View.VISIBLE)
        val count = data.viewCount
        // The count must be a plain integer string, or parseInt throws; for example, "800" falls
        // in the band that hides the icon.
        val viewCount = Integer.parseInt(count)
        if (viewCount > 50000) {
            holder.setSelected2(R.id.img_status, false)
        } else if (viewCount < 500) {
            holder.setSelected2(R.id.img_status, true)
        } else {
            holder.setVisibility2(R.id.img_status, View.GONE)
        }
    }

    override fun layoutId(): Int {
        return R.layout.item_psy_topic
    }
}
