/*
 * Binds one question item in a recycler list: the asker's name and header, the question text, the
 * first reply as an audio player or as text, overlapping avatars of all commenters, and the warm
 * and comment counts. onBindViewHolder does all the binding through the FasterHolder helpers. The
 * two nested classes feed images into OverlappingMultiImageView and toggle playback of the audio
 * reply. Warm clicks reach the listener given to setMineDynamicOnClickListener.
 */
package com.quanevan.cheese.module.dynamic.adapter

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.quanevan.cheese.R
import com.quanevan.cheese.base.Callback
import com.quanevan.cheese.module.dynamic.bean.DynamicItemBean
import com.quanevan.cheese.module.dynamic.bean.DynamicItemCommentBean
import com.quanevan.cheese.module.dynamic.contract.MineDynamicOnClickListener
import com.quanevan.cheese.module.dynamic.veiw.OverlappingMultiImageView
import com.quanevan.cheese.module.dynamic.veiw.SoundDynamicPlayV2View
import com.quanevan.cheese.utils.BitmapUtils
import com.quanevan.cheese.widget.image.ImageLoader
import com.quanevan.cheese.widget.recycler.adapter.FasterHolder
import com.quanevan.cheese.widget.recycler.adapter.Strategy

class MineQAStrategy : Strategy<DynamicItemBean>() {

    var onClick: MineDynamicOnClickListener? = null
    /**
     * Only the first assignment sticks: once onClick is non-null, later calls are ignored, even a
     * call passing null.
     */
    fun setMineDynamicOnClickListener(mineDynamicOnClickListener: MineDynamicOnClickListener?) {
        if (this.onClick == null) {
            this.onClick = mineDynamicOnClickListener
        }
    }

    override fun layoutId(): Int {
        return R.layout.item_online_questions_v2
    }

    override fun onBindViewHolder(holder: FasterHolder, data: DynamicItemBean): Unit = with(holder) {
        // When anonymous is 0, a fixed label and a bundled icon replace the nickname and photo.
        setTextValue(R.id.name, if (data.anonymous == 0) "匿名" else data.nickname)
        if (data.anonymous == 0) {
            setImageResource2(R.id.img_header, R.drawable.icon_dynamic_anonymous_header)
        } else {
            setImageUrl(R.id.img_header, data.photoUrl)
        }
        setTextValue(R.id.content, data.content)

        //点评
        val commentList = data.commentList
        if (commentList.isNullOrEmpty()) {
            setVisibility2(R.id.ll_comment_container, View.GONE)
        } else {
            setVisibility2(R.id.ll_comment_container, View.VISIBLE)
            // Only the first comment fills the reply area, even when the list holds several.
            val comment = commentList[0]
            loadImage(
                R.id.img_receiver_head,
                comment.photoUrl + "?imageView2/1/w/200/h/300",
                R.drawable.image_rect_placeholder,
                R.drawable.image_rect_placeholder
            )
            setTextValue(R.id.tv_receiver_name, comment.nickname)
            val playView = findViewById<SoundDynamicPlayV2View>(R.id.play_view)
            val replay = comment.content
            // A reply starting with "http" is treated as an audio URL and plays in playView. Any
            // other reply is shown as plain text.
            if (replay.startsWith("http")) {
                setVisibility2(R.id.play_view, View.VISIBLE)
                setVisibility2(R.id.tv_replay, View.GONE)
                playView.setAudio(comment.content, comment.audioLength)
                playView.setOnClickListener(PlayClickListener(comment, playView))
            } else {
                setVisibility2(R.id.play_view, View.GONE)
                setVisibility2(R.id.tv_replay, View.VISIBLE)
                setTextValue(R.id.tv_replay, comment.content)
            }
        }

        //头像
        val bottomCommentList = data.commentList
        val multiImageView = findViewById<OverlappingMultiImageView>(R.id.head_more)
        multiImageView.setLoadListener(ImageLoadListener(this))
        //头像
        multiImageView.clearImages()
        if (bottomCommentList != null && bottomCommentList.isNotEmpty()) {
            for (bean in bottomCommentList) {
                // Each commenter is added with their user id turned into a string as the key, so
                // every entry in commentList gives one avatar.
                multiImageView.addImage("" + bean.getUserId(), bean.photoUrl)
            }
        }
        setTextValue(R.id.tv_warning_name, "已有" + data.commentsNum + "位咨询师回答")
            .setVisibility2(R.id.tv_warning_name, if (data.commentsNum > 0) View.VISIBLE else View.INVISIBLE)
        setTextValue(R.id.tv_warning, data.warmNum.toString())
        setSelected2(R.id.tv_warning, data.isHasWarm())
        setTextValue(R.id.tv_comment, data.commentsNum.toString())

        setOnClickListener2(R.id.tv_warning, View.OnClickListener {
            if (null != onClick) {
                // listPosition is read when the click happens, not when the item is bound.
                onClick!!.onWarningClick(data, holder.listPosition)
            }
        })
    }

    /**
     * Loads each avatar URL with ImageLoader using the holder's context, then hands the result to
     * OverlappingMultiImageView as a Bitmap through the callback.
     */
    internal class ImageLoadListener(private val holder: FasterHolder) : OverlappingMultiImageView.ImageLoader<String> {

        override fun load(data: String, callback: Callback<Bitmap>) {
            ImageLoader.with(holder.getContext()).load(data)
                .into(DrawableTarget(callback))
        }

        private class DrawableTarget(private val callback: Callback<Bitmap>) : SimpleTarget<Drawable>() {

            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                // The callback fires only on onResourceReady, with the drawable converted by
                // BitmapUtils.
                callback.call(BitmapUtils.drawableToBitmap(resource))
            }
        }
    }

    private class PlayClickListener(private val comment: DynamicItemCommentBean, private val playView: SoundDynamicPlayV2View) : View.OnClickListener {

        override fun onClick(view: View) {
            val replay = comment.content
            // Repeats the "http" check made during binding, so a click only toggles playback for
            // an audio reply.
            if (replay.startsWith("http")) {
                playView.togglePlay()
            }
        }
    }
}
