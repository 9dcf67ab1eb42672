/*
 * Binds a DynamicItemBean into a feed row and forwards taps to a MineDynamicOnClickListener.
 * mineMode is read at each bind, so setMineMode should be called before the list binds; rows
 * already on screen keep their old delete/chat state until they are rebound. The listener is
 * optional: taps reach it through ?. and are dropped while none is set.
 */
package com.quanevan.cheese.module.dynamic.adapter

import android.view.View
import com.quanevan.cheese.R
import com.quanevan.cheese.chat.EmojiManager
import com.quanevan.cheese.module.dynamic.bean.DynamicItemBean
import com.quanevan.cheese.module.dynamic.contract.MineDynamicOnClickListener
import com.quanevan.cheese.widget.recycler.adapter.FasterHolder
import com.quanevan.cheese.widget.recycler.adapter.Strategy

/**
 * One post of a feed: author (or "匿名"), text, first picture, first topic, warm and comment counts.
 * In mine mode the row offers delete, otherwise a chat with the author; both report onDelClick.
 */
class DynamicStrategyV2 : Strategy<DynamicItemBean>() {

    private var clickListener: MineDynamicOnClickListener? = null
    private var mineMode = false

    override fun layoutId(): Int = R.layout.item_dynamic_v2

    override fun onBindViewHolder(holder: FasterHolder, data: DynamicItemBean) {
        // Anonymity is flagged by 0 here: a post with anonymous 0 gets the anonymous header icon
        // and name, and any other value shows the author's photo and nickname.
        if (data.anonymous == 0) {
            holder.setImageResource2(R.id.img_header, R.drawable.icon_dynamic_anonymous_header)
            holder.setTextValue(R.id.tv_name, "匿名")
        } else {
            holder.loadImage(R.id.img_header, data.photoUrl, R.drawable.avatar_rect_placeholder, R.drawable.avatar_rect_placeholder)
            holder.setTextValue(R.id.tv_name, data.nickname)
        }
        holder.setTextValue(R.id.tv_time, data.timeStr)
        val content = data.content
        // Content is trimmed before emoji replacement; null or empty content shows as an empty
        // string.
        holder.setTextValue(R.id.tv_content,
                if (content.isNullOrEmpty()) "" else EmojiManager.getInstance().replaceEmoji(holder.context, content.trim()))
        val pictures = data.pictureList
        if (pictures.isNullOrEmpty()) {
            holder.setVisibility2(R.id.img_picture, View.GONE)
        } else {
            holder.setVisibility2(R.id.img_picture, View.VISIBLE)
            // Only pictures[0] is shown; for example, a three-picture post shows just its first
            // picture.
            holder.loadImage(R.id.img_picture, pictures[0], R.drawable.image_rect_placeholder, R.drawable.image_rect_placeholder)
        }
        val topics = data.topics
        if (topics.isNullOrEmpty()) {
            holder.setVisibility2(R.id.tv_flag, View.GONE)
        } else {
            holder.setVisibility2(R.id.tv_flag, View.VISIBLE)
            // Only the first topic is shown, wrapped in # marks; for example, topic "study"
            // becomes "#study#".
            holder.setTextValue(R.id.tv_flag, "#" + topics[0].topic + "#")
        }
        holder.setTextValue(R.id.tv_warning, data.warmNum.toString())
        holder.setSelected2(R.id.tv_warning, data.isHasWarm)
        holder.setTextValue(R.id.tv_comment, data.commentsNum.toString())
        // tv_del and img_chat are mutually exclusive, so exactly one of them is visible in each
        // mode.
        holder.setVisibility2(R.id.tv_del, if (mineMode) View.VISIBLE else View.GONE)
        holder.setVisibility2(R.id.img_chat, if (mineMode) View.GONE else View.VISIBLE)
        // Positions are read when the tap happens, not at bind time.
        holder.setOnClickListener2(R.id.tv_warning) { clickListener?.onWarningClick(data, holder.listPosition) }
        holder.setOnClickListener2(R.id.tv_flag) { clickListener?.onLabelClick(data, holder.listPosition) }
        holder.setOnClickListener2(R.id.tv_del) { clickListener?.onDelClick(data, holder.listPosition) }
        holder.setOnClickListener2(R.id.img_chat) { clickListener?.onDelClick(data, holder.listPosition) }
    }

    fun setClickListener(listener: MineDynamicOnClickListener) {
        clickListener = listener
    }

    fun setMineMode(mine: Boolean) {
        mineMode = mine
    }
}
