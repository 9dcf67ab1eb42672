/*
 * Binds one instruction line, given as a plain String, into the tv_content view of its row layout.
 */
package com.quanevan.cheese.module.assessment.binder

import com.quanevan.cheese.R
import com.quanevan.cheese.widget.recycler.adapter.FasterHolder
import com.quanevan.cheese.widget.recycler.adapter.Strategy

/**
 * 测评说明的一行。
 */
class AssessmentItemViewBinder : Strategy<String>() {

    override fun layoutId(): Int = R.layout.item_assess_instruction

    override fun onBindViewHolder(holder: FasterHolder, data: String) {
        holder.setTextValue(R.id.tv_content, data)
    }
}
