/*
 * Fills a pour-list row with the theme, mentor name, title and avatar. Taps on the mentor area go
 * to a MentorDetailOnClick that the host supplies. That callback has to be registered through
 * setOnMentorDetailOnClick before any tap, because the click handler dereferences it with !!.
 */
package com.quanevan.cheese.module.heart.adapter

import android.view.View
import com.quanevan.cheese.R
import com.quanevan.cheese.module.heart.bean.HeartPourBean
import com.quanevan.cheese.widget.recycler.adapter.FasterHolder
import com.quanevan.cheese.widget.recycler.adapter.Strategy

class HeartPourListStrategy : Strategy<HeartPourBean>() {

    interface MentorDetailOnClick{
        fun onMentorDetail(data:HeartPourBean)
    }

    var onClick: MentorDetailOnClick? = null

    fun setOnMentorDetailOnClick(click: MentorDetailOnClick) {
        // Only the first listener is kept, and later calls are ignored while one is set.
        if (this.onClick == null) {
            this.onClick = click
        }
    }

    override fun layoutId(): Int {
        return R.layout.item_heart_pour_list
    }

    override fun onBindViewHolder(holder: FasterHolder, data: HeartPourBean) {
        holder.setTextValue(R.id.tv_pour_title, data.theme)
            .setTextValue(R.id.tv_mentor_name, data.mentorName)
            .setTextValue(R.id.tv_mentor_info, data.title)
            .setImageUrl(R.id.img_mentor_header,data.photoUrl)

        holder.setOnClickListener2(R.id.rl_mentor_info,object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Passes the full bean bound to this row, so the host can read any of its fields.
                onClick!!.onMentorDetail(data)
            }
        })
    }
}
