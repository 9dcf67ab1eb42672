/*
 * Renders one option row: its text, selected when its optionId equals the id last given to
 * setOption.
 */
package com.quanevan.cheese.module.assessment.adapter

import com.quanevan.cheese.R
import com.quanevan.cheese.module.assessment.bean.QuestionOption
import com.quanevan.cheese.widget.recycler.adapter.FasterHolder
import com.quanevan.cheese.widget.recycler.adapter.Strategy

/**
 * 一道题的选项；已选的选项（option 为其 id）显示为选中。
 */
class AssessPageStrategy : Strategy<QuestionOption>() {
    private var option: String? = null

    /**
     * Only rows bound after this call see the new id; with null, no row is selected unless an
     * option's own id is null too.
     */
    fun setOption(option: String?) {
        this.option = option
    }

    override fun layoutId(): Int = R.layout.item_assess_option

    override fun onBindViewHolder(holder: FasterHolder, data: QuestionOption) {
        holder.setTextValue(R.id.tv_option, data.content)
        holder.setSelected2(R.id.tv_option, data.optionId == option)
    }
}
