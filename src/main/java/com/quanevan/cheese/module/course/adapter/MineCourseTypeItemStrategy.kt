/*
 * Binds a type option chip whose text is always the fixed label 法律顾问 (legal counsel), whatever the
 * bean holds. Only the isCheck flag varies from row to row, and it drives the selected state.
 */
package com.quanevan.cheese.module.course.adapter

import com.quanevan.cheese.R
import com.quanevan.cheese.module.course.bean.MineCourseTypeItemBean
import com.quanevan.cheese.widget.recycler.adapter.FasterHolder
import com.quanevan.cheese.widget.recycler.adapter.Strategy

class MineCourseTypeItemStrategy : Strategy<MineCourseTypeItemBean>() {

    override fun layoutId(): Int {
        return R.layout.item_mine_course_type_item
    }

    override fun onBindViewHolder(holder: FasterHolder, data: MineCourseTypeItemBean) {
        holder.setTextValue(R.id.tv_content, "法律顾问")
            .setSelected2(R.id.tv_content,data.isCheck)
    }
}
