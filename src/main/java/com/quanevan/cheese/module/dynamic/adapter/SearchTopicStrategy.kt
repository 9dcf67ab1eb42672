/*
 * Binds one topic search result row, showing the topic text and a participation line made of
 * useCount followed by a fixed suffix. No click handling is set here.
 */
package com.quanevan.cheese.module.dynamic.adapter

import com.quanevan.cheese.R
import com.quanevan.cheese.module.dynamic.bean.TopicBean
import com.quanevan.cheese.widget.recycler.adapter.FasterHolder
import com.quanevan.cheese.widget.recycler.adapter.Strategy

class SearchTopicStrategy : Strategy<TopicBean>() {

    override fun layoutId(): Int {
        return R.layout.item_search_topic
    }

    override fun onBindViewHolder(holder: FasterHolder, data: TopicBean): Unit = with(holder) {
        setTextValue(
            R.id.tv_content, data.topic
        )
        setTextValue(
            R.id.tv_join, data.useCount.toString() + "人参与了此话题"
        )
    }
}
