/*
 * Binds one free-course card, as used by CourseIndexStrategy for rollTypes 1 and 4: cover image,
 * name, a play count such as "12次学习", and either a price or a listen icon depending on
 * discountPrice.
 */
package com.quanevan.cheese.module.course.adapter

import android.view.View
import com.quanevan.cheese.R
import com.quanevan.cheese.module.course.bean.CourseBean
import com.quanevan.cheese.utils.TimeFormatUtils
import com.quanevan.cheese.widget.recycler.adapter.FasterHolder
import com.quanevan.cheese.widget.recycler.adapter.Strategy

/**
 * 免费课
 */
class FreeClassStrategy : Strategy<CourseBean>() {

    override fun layoutId(): Int {
        return R.layout.item_free_class
    }

    override fun onBindViewHolder(holder: FasterHolder, data: CourseBean) {
        holder.setImageUrl(R.id.img_head, data.cover)
        holder.setTextValue(R.id.tv_title, data.name)
        holder.setTextValue(R.id.tv_num, data.playCount.toString() + "次学习")
        // Exact comparison with 0.0: a discountPrice of 9.9 shows the price and hides the listen
        // icon, while exactly 0.0 shows only the icon. Both views are set in each branch, so a
        // recycled card never shows both.
        if (data.discountPrice != 0.0) {
            holder.setTextValue(R.id.tv_price, "￥" + TimeFormatUtils.formatInteger(data.discountPrice))
            holder.setVisibility2(R.id.tv_price, View.VISIBLE)
            holder.setVisibility2(R.id.img_listen, View.GONE)
        } else {
            holder.setVisibility2(R.id.tv_price, View.GONE)
            holder.setVisibility2(R.id.img_listen, View.VISIBLE)
        }
    }
}
