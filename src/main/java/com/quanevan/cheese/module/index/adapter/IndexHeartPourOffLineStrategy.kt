/*
 * Binds a HeartPourBean's cover, theme, mentor photo and mentor name, and forwards taps on the row
 * container to one optional listener held by the strategy.
 */
package com.quanevan.cheese.module.index.adapter

import android.view.View
import com.quanevan.cheese.R
import com.quanevan.cheese.module.heart.bean.HeartPourBean
import com.quanevan.cheese.widget.recycler.adapter.FasterHolder
import com.quanevan.cheese.widget.recycler.adapter.Strategy

class IndexHeartPourOffLineStrategy : Strategy<HeartPourBean>() {

    /**
     * One listener serves every row this strategy binds; while it is null, taps do nothing.
     */
    var onClickListener: IndexHeartPourOffLineOnListener? = null

    override fun onBindViewHolder(holder: FasterHolder, data: HeartPourBean) {
        holder.setImageUrl(R.id.img_cover, data.cover)
                .setTextValue(R.id.tv_title, data.theme)
                .setImageUrl(R.id.img_mentor_head, data.photoUrl)
                .setTextValue(R.id.tv_mentor_name, data.mentorName)
        holder.setOnClickListener2(R.id.ll_container, View.OnClickListener {
            // The listener is read at click time, so a listener set after binding still receives
            // the tap for that row's data.
            onClickListener?.onOpenClick(data)
        })
    }

    override fun layoutId(): Int {
        return R.layout.item_index_heart_pour_off_line
    }

    fun setIndexHeartPourOffLineOnListener(onListener:IndexHeartPourOffLineOnListener){
        // Only the first listener passed here is kept and later calls are ignored, though the
        // public property can still be overwritten directly.
        if (onClickListener == null){
            onClickListener = onListener
        }
    }
    interface IndexHeartPourOffLineOnListener{
        fun onOpenClick(data: HeartPourBean)
    }
}
