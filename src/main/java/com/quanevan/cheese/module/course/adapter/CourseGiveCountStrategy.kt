/*
 * Binds a CourseGiveBean to a count option: the item value is shown with the 份 suffix (3 shows as
 * "3份"), and the view's selected state follows isCheck on every bind.
 */
package com.quanevan.cheese.module.course.adapter

import com.quanevan.cheese.R
import com.quanevan.cheese.module.course.bean.CourseGiveBean
import com.quanevan.cheese.widget.recycler.adapter.FasterHolder
import com.quanevan.cheese.widget.recycler.adapter.Strategy

/**
 * 赠送课程数量适配器
 */
class CourseGiveCountStrategy: Strategy<CourseGiveBean>() {

    override fun layoutId(): Int = R.layout.item_course_give_count

    override fun onBindViewHolder(holder: FasterHolder, data: CourseGiveBean) {
        holder.setTextValue(R.id.item, "${data.item}份")
        holder.setSelected2(R.id.item, data.isCheck)
    }
}
