/*
 * Binds a CourseBean into an index course row, loading the cover with a rectangle placeholder
 * drawable and showing the lecture total, title and study count. Paid and free courses use two
 * views: tv_price holds the amount and tv_price_free marks the free case.
 */
package com.quanevan.cheese.module.course.adapter

import android.view.View
import com.quanevan.cheese.R
import com.quanevan.cheese.module.course.bean.CourseBean
import com.quanevan.cheese.utils.TimeFormatUtils
import com.quanevan.cheese.widget.recycler.adapter.FasterHolder
import com.quanevan.cheese.widget.recycler.adapter.Strategy

class IndexCourseStrategy : Strategy<CourseBean>() {
    override fun layoutId(): Int {
        return R.layout.item_index_course
    }

    override fun onBindViewHolder(holder: FasterHolder, data: CourseBean) {
        holder.loadImage(R.id.img_head, data.cover,R.drawable.image_rect_placeholder, R.drawable.image_rect_placeholder)
        holder.setTextValue(R.id.tv_total_count, "共${data.subjectCount}讲")
        holder.setTextValue(R.id.tv_title, data.name)
        holder.setTextValue(R.id.tv_count, "${data.playCount}次学习")
        // Each branch sets both visibilities because rows are reused, and setting only one would
        // leave the other as a previously bound course left it.
        if (data.discountPrice != 0.0) {
            holder.setTextValue(R.id.tv_price, "￥${TimeFormatUtils.formatInteger(data.discountPrice)}")
                .setVisibility2(R.id.tv_price, View.VISIBLE)
                .setVisibility2(R.id.tv_price_free, View.GONE)
        } else {
            // This text stays unseen while tv_price is gone, because tv_price_free shows the free
            // state instead.
            holder.setTextValue(R.id.tv_price,"限时免费")
                .setVisibility2(R.id.tv_price, View.GONE)
                .setVisibility2(R.id.tv_price_free, View.VISIBLE)
        }
    }
}
