/*
 * Renders one review row (avatar, nickname, text and like count) and forwards taps on the like
 * count to the listener set through setJournalCommentClickListener, together with the row's
 * position. Without a listener, taps do nothing.
 */
package com.quanevan.cheese.module.assessment.adapter

import android.view.View
import com.quanevan.cheese.R
import com.quanevan.cheese.module.assessment.bean.AssessmentEvaBean
import com.quanevan.cheese.utils.ThrottledClickListener
import com.quanevan.cheese.widget.recycler.adapter.FasterHolder
import com.quanevan.cheese.widget.recycler.adapter.Strategy

/**
 * 一条测评评价：头像、昵称、内容与点赞数；点赞数选中表示本人已赞。
 */
class AssessmentEvaStrategy : Strategy<AssessmentEvaBean>() {
    /**
     * Null until set; the tap handler reads it when the tap happens, so a listener set after
     * binding still receives taps on rows already bound.
     */
    private var commentClickListener: JournalCommentClickListener? = null

    override fun layoutId(): Int = R.layout.item_study_record_list

    override fun onBindViewHolder(holder: FasterHolder, data: AssessmentEvaBean) {
        holder.loadImage(R.id.img_head, data.photoUrl, R.drawable.avatar_rect_placeholder, R.drawable.avatar_rect_placeholder)
        holder.setTextValue(R.id.tv_name, data.nickname)
        holder.setTextValue(R.id.tv_record, data.content)
        holder.setTextValue(R.id.tv_good, data.goodNum.toString())
        // selected while not yet liked, as the course notes that share this row
        holder.setSelected2(R.id.tv_good, data.hasAdmire == 0)
        // holder.listPosition is read when the tap happens, not at bind time, so it gives the
        // row's position at the moment of the tap.
        holder.setOnClickListener2(R.id.tv_good, object : ThrottledClickListener() {
            override fun onThrottledClick(v: View?) {
                commentClickListener?.onLikeClick(data, holder.listPosition)
            }
        })
    }

    fun setJournalCommentClickListener(listener: JournalCommentClickListener) {
        commentClickListener = listener
    }

    interface JournalCommentClickListener {
        fun onLikeClick(data: AssessmentEvaBean, position: Int)
    }
}
