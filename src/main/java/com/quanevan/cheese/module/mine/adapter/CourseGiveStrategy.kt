/*
 * Binds one course row in a list of either bought courses or courses received as gifts, depending
 * on type. In mode 0 the row shows the purchase time and a send button. In any other mode it shows
 * the nickname and hides that button. Clicks on the send area are throttled and passed, with the
 * row's course, to the single registered GiveOnClickListener.
 */
package com.quanevan.cheese.module.mine.adapter

import android.view.View
import com.quanevan.cheese.R
import com.quanevan.cheese.module.course.bean.CourseBean
import com.quanevan.cheese.utils.ThrottledClickListener
import com.quanevan.cheese.widget.recycler.adapter.FasterHolder
import com.quanevan.cheese.widget.recycler.adapter.Strategy

class CourseGiveStrategy : Strategy<CourseBean>() {
    // 0: bought course with send button, otherwise: course received as a gift
    private var type = 0

    fun setType(type: Int) {
        this.type = type
    }

    override fun layoutId(): Int {
        return R.layout.item_course_give
    }

    override fun onBindViewHolder(holder: FasterHolder, data: CourseBean) {
        holder.setImageUrl(R.id.img_head, data.cover)
        holder.setTextValue(R.id.tv_title, data.name)
        holder.setTextValue(R.id.tv_desc, data.des)
        // type is read at bind time. Call setType before rows are bound, because changing it later
        // only affects rows bound afterwards.
        if (type == 0) {
            holder.setTextValue(R.id.tv_time, "购于：" + data.buyTime)
            holder.setVisibility2(R.id.rl_send_container, View.VISIBLE)
        } else {
            holder.setTextValue(R.id.tv_time, "赠予：" + data.cashNickname)
            holder.setVisibility2(R.id.rl_send_container, View.GONE)
        }
        // The listener is attached in both modes. In the gift mode the container is GONE, so it
        // cannot be tapped.
        holder.setOnClickListener2(R.id.rl_send_container, object : ThrottledClickListener() {
            override fun onThrottledClick(view: View?) {
                onClick?.giveListenClick(data)
            }
        })

    }

    var onClick: GiveOnClickListener? = null

    /**
     * Only the first listener is kept and later calls are ignored. To replace it, assign onClick
     * directly.
     */
    fun setGiveOnClickListener(onClickListener: GiveOnClickListener) {
        if (onClick == null) {
            onClick = onClickListener
        }
    }


    interface GiveOnClickListener {
        fun giveListenClick(data: CourseBean)
    }
}
