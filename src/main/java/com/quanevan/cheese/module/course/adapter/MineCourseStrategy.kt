/*
 * Binds a CourseBean into a course row with two modes picked by the showPrice flag through
 * setIsMineCourse. One mode shows the play count and price, and the other shows the finished
 * lectures as a percentage in tv_num. The flag is shared by the whole strategy and read at bind
 * time, so it applies to every row bound after it is set, and rows already bound change only when
 * they are rebound.
 */
package com.quanevan.cheese.module.course.adapter

import android.view.View
import com.quanevan.cheese.R
import com.quanevan.cheese.module.course.bean.CourseBean
import com.quanevan.cheese.utils.TimeFormatUtils
import com.quanevan.cheese.widget.recycler.adapter.FasterHolder
import com.quanevan.cheese.widget.recycler.adapter.Strategy

class MineCourseStrategy : Strategy<CourseBean>() {

    // when set, the study progress replaces the price and the price view is hidden
    private var showPrice = false
    override fun layoutId(): Int {
        return R.layout.item_mine_course
    }

    override fun onBindViewHolder(holder: FasterHolder, data: CourseBean) {
        holder.loadImage(R.id.img_head, data.cover,R.drawable.avatar_rect_placeholder, R.drawable.avatar_rect_placeholder)
        holder.setTextValue(R.id.tv_title, data.name)
        holder.setTextValue(R.id.tv_num, "${data.playCount}次学习")
            .setTextValue(R.id.tv_total, "共${data.subjectCount}讲")
        if (!showPrice) {
            if (data.discountPrice != 0.0) {
                holder.setTextValue(R.id.tv_price, "￥${TimeFormatUtils.formatInteger(data.discountPrice)}")
            } else {
                holder.setTextValue(R.id.tv_price, "限时免费")
            }
        } else {
            // Runs after tv_num received the play count and overwrites it. With finishSubCount 3
            // and subjectCount 4 the value is 3 / 4.0 * 100 = 75.0 before formatInteger.
            holder.setTextValue(R.id.tv_num, "学习进度${TimeFormatUtils.formatInteger(data.finishSubCount / data.subjectCount.toDouble() * 100)}%")
        }
        // Visibility is set in both modes so a reused row switches back. The selected state still
        // follows the free test even while the price is hidden.
        holder.setVisibility2(R.id.tv_price,if (showPrice) View.GONE else View.VISIBLE)
            .setSelected2(R.id.tv_price, data.discountPrice == 0.0)
    }

    fun setIsMineCourse(showPrice: Boolean) {
        this.showPrice = showPrice
    }
}
