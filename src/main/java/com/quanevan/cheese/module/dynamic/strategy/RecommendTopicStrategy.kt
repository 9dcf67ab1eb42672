package com.quanevan.cheese.module.dynamic.strategy

import com.quanevan.cheese.R
import com.quanevan.cheese.module.dynamic.bean.TopicBean
import com.quanevan.cheese.widget.recycler.adapter.FasterHolder
import com.quanevan.cheese.widget.recycler.adapter.Strategy

/**
 * A recommended topic as a "#topic" tag in the topic picker's flow list.
 */
class RecommendTopicStrategy : Strategy<TopicBean>() {

    override fun layoutId(): Int = R.layout.item_recommend_topic

    override fun onBindViewHolder(holder: FasterHolder, data: TopicBean) {
        holder.setTextValue(R.id.tv_content, "#" + data.topic)
    }
}
