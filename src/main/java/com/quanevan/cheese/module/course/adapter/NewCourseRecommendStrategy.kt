/*
 * Binds a CourseBean into a new course recommendation row with the cover, title, study count and a
 * price or free label. It follows the same price rule as the high quality card but has no lecture
 * total.
 */
package com.quanevan.cheese.module.course.adapter

import com.quanevan.cheese.R
import com.quanevan.cheese.module.course.bean.CourseBean
import com.quanevan.cheese.utils.TimeFormatUtils
import com.quanevan.cheese.widget.recycler.adapter.FasterHolder
import com.quanevan.cheese.widget.recycler.adapter.Strategy

class NewCourseRecommendStrategy : Strategy<CourseBean>() {
    override fun layoutId(): Int {
        return R.layout.item_new_course_recommend
    }

    override fun onBindViewHolder(holder: FasterHolder, data: CourseBean) {
        holder.setImageUrl(R.id.img_head,data.cover)
        holder.setTextValue(R.id.tv_title, data.name)
        holder.setTextValue(R.id.tv_count, "${data.playCount}次学习")
        // A nonzero discountPrice shows ￥ with the formatted amount, while exactly 0.0 shows 限时免费,
        // and the selected state set below marks that free case.
        if (data.discountPrice != 0.0) {
            holder.setTextValue(R.id.tv_price, "￥${TimeFormatUtils.formatInteger(data.discountPrice)}")
        } else {
            holder.setTextValue(R.id.tv_price, "限时免费")
        }
        holder.setSelected2(R.id.tv_price,data.discountPrice==0.0)
    }
}
