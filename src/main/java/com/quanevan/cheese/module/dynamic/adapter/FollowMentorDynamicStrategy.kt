/*
 * Binds one recommended-mentor row, showing the avatar, the nickname, the dynamic and answer
 * counts, and the follow button's selected state from isFollowed. Taps on the follow button and on
 * the avatar are passed to a single OnFollowClickListener. Until setOnFollowClickListener is
 * called, those taps do nothing.
 */
package com.quanevan.cheese.module.dynamic.adapter

import com.quanevan.cheese.R
import com.quanevan.cheese.module.bean.RecommendMentorBean
import com.quanevan.cheese.widget.recycler.adapter.FasterHolder
import com.quanevan.cheese.widget.recycler.adapter.Strategy

class FollowMentorDynamicStrategy : Strategy<RecommendMentorBean>() {
    private var onFollowClickListener: OnFollowClickListener? = null

    override fun layoutId() = R.layout.item_follow_mentor_dynamic

    override fun onBindViewHolder(holder: FasterHolder, data: RecommendMentorBean) {


        holder.loadImage(R.id.img_header, data.photoUrl, R.drawable.avatar_rect_placeholder, R.drawable.avatar_rect_placeholder)
        holder.setTextValue(R.id.tv_name, data.nickname)
        holder.setTextValue(R.id.tv_number, "动态 ${data.dynamicCount}    问答 ${data.answerCount}")
        holder.setSelected2(R.id.img_follow, data.isFollowed)
        holder.setOnClickListener2(R.id.img_follow) {
            // The position is read from the holder at tap time, not captured at bind.
            onFollowClickListener?.followOnClick(data, holder.listPosition)
        }
        holder.setOnClickListener2(R.id.img_header) {
            onFollowClickListener?.mentorDetailsOnClick(data.userId)
        }
    }

    fun setOnFollowClickListener(listener: OnFollowClickListener) {
        // Only the first listener registered is kept; later calls are ignored.
        if (onFollowClickListener == null) {
            this.onFollowClickListener = listener
        }
    }


    interface OnFollowClickListener {
        fun followOnClick(data:RecommendMentorBean,position:Int)
        fun mentorDetailsOnClick(userId:Long)
    }

}
