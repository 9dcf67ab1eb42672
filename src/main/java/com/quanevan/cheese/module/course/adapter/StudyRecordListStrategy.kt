/*
 * Binds a study note row with the avatar, nickname, note text and like count, and forwards clicks
 * on the like view to a listener the owner registers. Clicks pass through a ThrottledClickListener
 * and do nothing until a listener is set.
 */
package com.quanevan.cheese.module.course.adapter

import android.view.View
import com.quanevan.cheese.R
import com.quanevan.cheese.module.course.bean.StudyNoteItem
import com.quanevan.cheese.utils.ThrottledClickListener
import com.quanevan.cheese.widget.recycler.adapter.FasterHolder
import com.quanevan.cheese.widget.recycler.adapter.Strategy

class StudyRecordListStrategy : Strategy<StudyNoteItem>() {
    private var onStudyRecordPraise: StudyRecordOnClickListener? = null

    override fun layoutId(): Int {
        return R.layout.item_study_record_list
    }

    override fun onBindViewHolder(holder: FasterHolder, data: StudyNoteItem) {
        holder.loadImage(R.id.img_head, data.photoUrl,R.drawable.avatar_rect_placeholder, R.drawable.avatar_rect_placeholder)
        holder.setTextValue(R.id.tv_name, data.userNickname)
        holder.setTextValue(R.id.tv_record, data.note)
        holder.setTextValue(R.id.tv_good, data.count.toString())
        holder.setSelected2(R.id.tv_good,data.hasAdmire==0)
        // A fresh listener that captures this bind's data is attached on every bind, so a click
        // reports the note the row currently shows.
        holder.setOnClickListener2(R.id.tv_good, object :ThrottledClickListener(){
            override fun onThrottledClick(v: View?) {
                // listPosition is read when the click happens rather than at bind time, so the
                // position passed is that of the row when it is tapped.
                onStudyRecordPraise?.onStudyRecordPraiseClick(data, holder.listPosition)
            }
        })
    }

    /**
     * Callback for the like view, which receives the bound note and its row position.
     */
    interface StudyRecordOnClickListener {
        fun onStudyRecordPraiseClick(data: StudyNoteItem, position: Int)
    }

    // only the first listener set is kept
    fun setStudyRecordOnClickListener(onClick: StudyRecordOnClickListener) {
        // Later calls are ignored, so using a different listener needs a new strategy instance.
        if (null == onStudyRecordPraise) {
            onStudyRecordPraise = onClick
        }
    }


}
