/*
 * Binds a DynamicDetailCommentBean into a comment row and forwards taps to a
 * DynamicCommentClickListener that the host sets. Each bind reads the bean afresh and sets every
 * visibility and selection state, so nothing carries over from a recycled row. Taps reach nobody
 * until setClickListener is called.
 */
package com.quanevan.cheese.module.dynamic.adapter

import com.quanevan.cheese.R
import com.quanevan.cheese.chat.EmojiManager
import com.quanevan.cheese.module.dynamic.bean.DynamicDetailCommentBean
import com.quanevan.cheese.module.dynamic.veiw.SoundDynamicPlayV2View
import com.quanevan.cheese.widget.recycler.adapter.FasterHolder
import com.quanevan.cheese.widget.recycler.adapter.Strategy

/**
 * One comment under a post: the commenter (a counsellor's avatar opens their page, with a chat
 * button), the text, the time and the like count; tapping the text replies to it.
 */
class DynamicCommentStrategy : Strategy<DynamicDetailCommentBean>() {

    /**
     * Null until setClickListener runs; every tap goes through ?., so taps are dropped while it is
     * null.
     */
    private var clickListener: DynamicCommentClickListener? = null

    override fun layoutId(): Int = R.layout.item_dynamic_comment

    override fun onBindViewHolder(holder: FasterHolder, data: DynamicDetailCommentBean) {
        holder.loadImage(R.id.img_header, data.photoUrl, R.drawable.avatar_rect_placeholder, R.drawable.avatar_rect_placeholder)
        holder.setTextValue(R.id.tv_name, data.nickname)
        holder.setTextValue(R.id.tv_time, data.timeStr)
        val content = data.content
        // Null or empty content shows as an empty string. Other content goes through emoji
        // replacement, even a voice URL, whose text view is then hidden.
        holder.setTextValue(R.id.tv_content,
                if (content.isNullOrEmpty()) "" else EmojiManager.getInstance().replaceEmoji(holder.context, content))
        // A reply starting with "http" is a voice answer: it plays in play_view instead of showing as text.
        val voice = content.orEmpty().startsWith("http")
        holder.setVisibility2(R.id.tv_content, if (voice) android.view.View.GONE else android.view.View.VISIBLE)
        holder.setVisibility2(R.id.play_view, if (voice) android.view.View.VISIBLE else android.view.View.GONE)
        val playView = holder.findViewById<SoundDynamicPlayV2View>(R.id.play_view)
        if (voice) playView.setAudio(content, data.audioLength)
        holder.setOnClickListener2(R.id.play_view) { playView.togglePlay() }
        holder.setTextValue(R.id.tv_like, data.likeCount.toString())
        holder.setSelected2(R.id.tv_like, data.isHasLike)
        // Only the value 1 counts as a counsellor; it controls both the chat button's visibility
        // and whether an avatar tap is reported.
        val mentor = data.isMentorAnchor == 1
        holder.setVisibility2(R.id.img_chat, if (mentor) android.view.View.VISIBLE else android.view.View.GONE)
        // holder.listPosition is read inside the lambda, so it gives the position at tap time, not
        // at bind time.
        holder.setOnClickListener2(R.id.tv_like) { clickListener?.onLikeClick(data, holder.listPosition) }
        holder.setOnClickListener2(R.id.img_chat) { clickListener?.onChatClick(data.userId) }
        // A tap on a non-counsellor's avatar is swallowed and the listener is not called.
        holder.setOnClickListener2(R.id.img_header) { if (mentor) clickListener?.onMentorDetailsClick(data.userId) }
        holder.setOnClickListener2(R.id.tv_content) { clickListener?.onCommentClick(data) }
    }

    fun setClickListener(listener: DynamicCommentClickListener) {
        clickListener = listener
    }

    interface DynamicCommentClickListener {
        fun onLikeClick(data: DynamicDetailCommentBean, position: Int)

        fun onChatClick(userId: Long)

        fun onMentorDetailsClick(userId: Long)

        fun onCommentClick(data: DynamicDetailCommentBean)
    }
}
