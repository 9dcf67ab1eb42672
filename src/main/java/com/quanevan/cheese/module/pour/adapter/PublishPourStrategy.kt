/*
 * Binds a mentor banner item by loading the avatar, setting the nickname and building a
 * description that starts with a colored count. Each holder call returns the holder, so the calls
 * chain.
 */
package com.quanevan.cheese.module.pour.adapter

import com.quanevan.cheese.R
import com.quanevan.cheese.module.pour.bean.PourMentorBannerBean
import com.quanevan.cheese.utils.SpanBuilder
import com.quanevan.cheese.widget.recycler.adapter.FasterHolder
import com.quanevan.cheese.widget.recycler.adapter.Strategy

class PublishPourStrategy : Strategy<PourMentorBannerBean>() {
    override fun onBindViewHolder(holder: FasterHolder, data: PourMentorBannerBean) {
        holder.loadImage(
            R.id.img_header,
            data.photoUrl,
            R.drawable.avatar_rect_placeholder,
            R.drawable.avatar_rect_placeholder
        )
            .setTextValue(R.id.tv_name, data.nickname)
            .setTextValue(
                R.id.tv_desc,
                SpanBuilder.of(data.count.toString())
                    .textColor(R.color.color_v2_FF644C)
                    .append("人向TA倾诉")
                    .build()
            )
    }

    override fun layoutId(): Int {
        return R.layout.item_publish_pour_mentor
    }

}
