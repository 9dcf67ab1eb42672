/*
 * Binds a HeartLiveBean's cover, theme, mentor, listener count and tag into an
 * item_index_heart_pour_on_line row, then starts the frame animation on img_anim each time a row
 * is bound.
 */
package com.quanevan.cheese.module.index.adapter

import android.graphics.drawable.AnimationDrawable
import android.widget.ImageView
import com.quanevan.cheese.R
import com.quanevan.cheese.module.heart.bean.HeartLiveBean
import com.quanevan.cheese.widget.recycler.adapter.FasterHolder
import com.quanevan.cheese.widget.recycler.adapter.Strategy

class IndexHeartPourOnLineStrategy : Strategy<HeartLiveBean>() {

    override fun onBindViewHolder(holder: FasterHolder, data: HeartLiveBean) {
        holder.setImageUrl(R.id.img_cover, data.cover)
                .setTextValue(R.id.tv_title, data.theme)
                .setImageUrl(R.id.img_mentor_head, data.photoUrl)
                .setTextValue(R.id.tv_mentor_name, data.mentorName)
                .setTextValue(R.id.tv_person_count, data.listenerCount)
                .setTextValue(R.id.tv_gag, data.tag)

        val imgAnim = holder.findViewById<ImageView>(R.id.img_anim)
        // The img_anim drawable in the layout must be an AnimationDrawable, or this cast throws.
        val pivDrawable = imgAnim.drawable as AnimationDrawable
        pivDrawable.start()
    }

    override fun layoutId(): Int {
        return R.layout.item_index_heart_pour_on_line
    }
}
