/*
 * A row strategy: layoutId names the row layout, and onBindViewHolder fills that row from one
 * MeditationItem.
 */
package com.quanevan.cheese.module.meditation.adapter

import com.quanevan.cheese.R
import com.quanevan.cheese.module.meditation.bean.MeditationItem
import com.quanevan.cheese.widget.recycler.adapter.FasterHolder
import com.quanevan.cheese.widget.recycler.adapter.Strategy

/**
 * One meditation of a category page: its cover and name.
 */
class MeditationStrategy : Strategy<MeditationItem>() {

    override fun layoutId(): Int = R.layout.item_meditation

    override fun onBindViewHolder(holder: FasterHolder, data: MeditationItem) {
        // image_rect_placeholder is passed as both drawable arguments of loadImage, so one
        // rectangle serves in either slot.
        holder.loadImage(R.id.img_cover, data.cover, R.drawable.image_rect_placeholder, R.drawable.image_rect_placeholder)
        holder.setTextValue(R.id.tv_name, data.name)
    }
}
