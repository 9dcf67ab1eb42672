package com.quanevan.cheese.module.consult.adapter

import com.quanevan.cheese.R
import com.quanevan.cheese.widget.recycler.adapter.FasterHolder
import com.quanevan.cheese.widget.recycler.adapter.Strategy

/**
 * An area of expertise on the mentor card of the share dialog.
 */
class MentorDetailPopLabelStrategy : Strategy<String>() {

    override fun layoutId(): Int = R.layout.item_mentor_pop_label

    override fun onBindViewHolder(holder: FasterHolder, data: String) {
        holder.setTextValue(R.id.item, data)
    }
}
