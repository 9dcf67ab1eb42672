/*
 * Binds a CourseBean into a high quality course card: the cover from its URL, the title, the play
 * count as a study count and the subject count as a lecture total, then a price or a
 * limited-time-free label.
 */
package com.quanevan.cheese.module.course.adapter

import com.quanevan.cheese.R
import com.quanevan.cheese.module.course.bean.CourseBean
import com.quanevan.cheese.utils.TimeFormatUtils
import com.quanevan.cheese.widget.recycler.adapter.FasterHolder
import com.quanevan.cheese.widget.recycler.adapter.Strategy

class HighQualityCourseStrategy : Strategy<CourseBean>() {
    override fun layoutId(): Int {
        return R.layout.item_high_quality_course
    }

    override fun onBindViewHolder(holder: FasterHolder, data: CourseBean) {
            holder.setImageUrl(R.id.img_head,data.cover)
            holder.setTextValue(R.id.tv_title, data.name)
            holder.setTextValue(R.id.tv_num, "${data.playCount}次学习")
            .setTextValue(R.id.tv_total, "共${data.subjectCount}讲")
        // An exact compare with 0.0 picks the case: 19.9 shows ￥ plus formatInteger(19.9), while
        // 0.0 shows 限时免费 (limited-time free).
        if (data.discountPrice != 0.0) {
            holder.setTextValue(R.id.tv_price, "￥${TimeFormatUtils.formatInteger(data.discountPrice)}")
        } else {
            holder.setTextValue(R.id.tv_price, "限时免费")
        }
        // Uses the same test as the text, so the selected styling marks only the free label.
        holder.setSelected2(R.id.tv_price,data.discountPrice==0.0)
    }
}
