/*
 * Renders one assessment row from an AssessmentBean: cover image, name, description and a price
 * label.
 */
package com.quanevan.cheese.module.assessment.adapter

import com.quanevan.cheese.R
import com.quanevan.cheese.module.assessment.bean.AssessmentBean
import com.quanevan.cheese.utils.TimeFormatUtils
import com.quanevan.cheese.widget.recycler.adapter.FasterHolder
import com.quanevan.cheese.widget.recycler.adapter.Strategy

/**
 * 一行测评：封面、名称、简介与价格（价格为 0 时显示免费）。
 */
class AssessmentAllStrategy : Strategy<AssessmentBean>() {

    override fun layoutId(): Int = R.layout.item_assessment

    override fun onBindViewHolder(holder: FasterHolder, data: AssessmentBean) {
        holder.loadImage(R.id.img_header, data.imageUrl, R.drawable.image_rect_placeholder, R.drawable.image_rect_placeholder)
            .setTextValue(R.id.tv_title, data.appraisalName)
            .setTextValue(R.id.tv_desc, data.description)
        // A missing price counts as 0.0, so it shows as free instead of failing to unbox.
        val price = data.appraisalPrice ?: 0.0
        // Compares exactly with 0.0: a price of 0.0 shows 免费, while 19.9 shows ￥ followed by what
        // TimeFormatUtils.formatTwoDecimal returns for 19.9.
        holder.setTextValue(R.id.tv_price, if (price == 0.0) "免费" else "￥" + TimeFormatUtils.formatTwoDecimal(price))
    }
}
