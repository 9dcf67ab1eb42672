package com.quanevan.cheese.module.consult.adapter

import com.quanevan.cheese.R
import com.quanevan.cheese.widget.recycler.adapter.FasterHolder
import com.quanevan.cheese.widget.recycler.adapter.Strategy

/**
 * An area of expertise on the larger copy of the mentor card that is saved or shared as a picture.
 */
class MentorDetailPopLabelStrategyPlus : Strategy<String>() {

    override fun layoutId(): Int = R.layout.item_mentor_pop_label_plus

    override fun onBindViewHolder(holder: FasterHolder, data: String) {
        holder.setTextValue(R.id.item, data)
    }
}
