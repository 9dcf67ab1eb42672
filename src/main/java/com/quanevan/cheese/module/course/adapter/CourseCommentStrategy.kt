/*
 * Fills one comment row from a StudyNoteItem: avatar, nickname, a relative time derived from
 * createdAt, the note with emoji replaced, an optional reply line and a like counter. Like and
 * reply taps go to the single JournalCommentClickListener, so nothing happens on tap until
 * setJournalCommentClickListener has been called. Rows are recycled, so every view whose state
 * depends on the item is set on each bind rather than only in one branch.
 */
package com.quanevan.cheese.module.course.adapter

import android.view.View
import com.quanevan.cheese.R
import com.quanevan.cheese.chat.EmojiManager
import com.quanevan.cheese.module.course.bean.StudyNoteItem
import com.quanevan.cheese.utils.DateUtils
import com.quanevan.cheese.utils.SpanBuilder
import com.quanevan.cheese.utils.TimeFormatUtils
import com.quanevan.cheese.widget.recycler.adapter.FasterHolder
import com.quanevan.cheese.widget.recycler.adapter.Strategy
import java.text.SimpleDateFormat
import java.util.Locale

class CourseCommentStrategy: Strategy<StudyNoteItem>() {

    /**
     * Stays null until the first setJournalCommentClickListener call; the click lambdas use safe
     * calls, so taps before then are ignored.
     */
    private var commentListener: JournalCommentClickListener? = null

    override fun onBindViewHolder(holder: FasterHolder, data: StudyNoteItem) {
        // 头像
        holder.loadCircleImage(
            R.id.img_header,
            data.photoUrl,
            20,
            R.drawable.avatar_rect_placeholder,
            R.drawable.avatar_rect_placeholder
        )

        // 名字
        holder.setTextValue(R.id.tv_name, data.userNickname)

        // createdAt is parsed with milliseconds and re-emitted without them, e.g. a time part
        // "T08:05:09.120" becomes " 08:05:09", which is the text handed to
        // DateUtils.parseDateTime; a createdAt not matching this pattern makes
        // SimpleDateFormat.parse throw.
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US)
        val sdf2 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        val date = sdf.parse(data.createdAt)
        val dateStr = sdf2.format(date)
        val d = DateUtils.parseDateTime(dateStr)
        // 时间
        holder.setTextValue(R.id.tv_time, TimeFormatUtils.formatTimeAgo(d))

        // 课程评论
        val content = EmojiManager.getInstance().replaceEmoji(
            holder.context,
            data.note
        )
        // Visibility is set here on every bind, so a recycled row never keeps an earlier hidden
        // state for the main note.
        holder.setTextValue(R.id.tv_receiver_content, content)
            .setVisibility2(R.id.tv_receiver_content, View.VISIBLE)

        // Both branches set reply_container, so a reused row never shows the previous item's
        // reply.
        if (data.childNote != null) {// 回复
            holder.setVisibility2(R.id.reply_container, View.VISIBLE)
            val content2 = data.childNote!!.note
            holder.setTextValue(
                R.id.tv_content,
                SpanBuilder.from( "${data.childNote!!.userNickname}：")
                    .foregroundColor(R.color.color_v2_29a3ff)
                    .append(EmojiManager.getInstance().replaceEmoji(holder.context, content2))
                    .build()
            )
        } else
            holder.setVisibility2(R.id.reply_container, View.GONE)
        // 喜欢
        holder.setTextValue(R.id.tv_warning, "${data.count}")
        // The selected state is true exactly when hasAdmire equals 0.
        holder.setSelected2(R.id.tv_warning, data.hasAdmire == 0)
        // holder.listPosition is read when the tap happens, not when the row is bound.
        holder.setOnClickListener2(R.id.tv_warning) {
            commentListener?.let {
                it.onLikeClick(data, holder.listPosition)
            }
        }

        // 回复
        holder.setOnClickListener2(R.id.btn_quote) {
            commentListener?.onCommentClick(data)
        }
    }

    override fun layoutId(): Int {
       return R.layout.item_course_comment
    }

    /**
     * Only the first listener is kept; later calls are ignored while one is set.
     */
    fun setJournalCommentClickListener(onclick: JournalCommentClickListener) {
        if (commentListener == null)
            commentListener = onclick
    }

    interface JournalCommentClickListener {
        /** 回复 */
        fun onCommentClick(data: StudyNoteItem)

        /** 喜欢 */
        fun onLikeClick(data: StudyNoteItem, position: Int)
    }
}
