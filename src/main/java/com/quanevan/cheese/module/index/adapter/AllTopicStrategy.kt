/*
 * Binds a TopicBean into an item_all_topic row through chained FasterHolder setters, then parses
 * the view count to choose the status icon's selected state or hide it.
 */
package com.quanevan.cheese.module.index.adapter

import android.view.View
import com.quanevan.cheese.R
import com.quanevan.cheese.module.dynamic.bean.TopicBean
import com.quanevan.cheese.widget.recycler.adapter.FasterHolder
import com.quanevan.cheese.widget.recycler.adapter.Strategy

class AllTopicStrategy : Strategy<TopicBean>() {

    override fun onBindViewHolder(holder: FasterHolder, data: TopicBean) {
        holder.loadImage(R.id.img_header, data.backgroundImgUrl, R.drawable.image_rect_placeholder, R.drawable.image_rect_placeholder)
                .setTextValue(R.id.tv_title, "# " + data.topic)
                .setTextValue(R.id.tv_number, data.viewCount + "人浏览")
        // The icon is made visible again first, because a recycled holder may still be GONE from
        // an earlier mid-range row.
        holder.setVisibility2(R.id.img_status, View.VISIBLE)
        val count = data.viewCount
        val viewCount = Integer.parseInt(count)
        // Counts above 50000 (e.g. 60000) set selected to false, and counts below 500 (e.g. 300)
        // set it to true; counts from 500 to 50000 inclusive hide the icon. parseInt throws if the
        // count is not an integer string.
        if (viewCount > 50000) {
            holder.setSelected2(R.id.img_status, false)
        } else if (viewCount < 500) {
            holder.setSelected2(R.id.img_status, true)
        } else {
            holder.setVisibility2(R.id.img_status, View.GONE)
        }
    }

    override fun layoutId(): Int {
        return R.layout.item_all_topic
    }
}
