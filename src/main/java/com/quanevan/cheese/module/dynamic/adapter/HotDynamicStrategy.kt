/*
 * Binds a TopicBean into a container layout that holds both a topic card and a hot-dynamic card.
 * Binding fills the topic background and texts, then shows the topic container and hides the hot
 * one. loadDynamic fills the hot-dynamic card from a DynamicItemBean, and its taps go to a
 * MineDynamicOnClickListener that is set at most once. getItemViewType sorts a DynamicItemBean
 * into a topic or dynamic type.
 */
package com.quanevan.cheese.module.dynamic.adapter

import android.view.View
import android.widget.ImageView
import com.quanevan.cheese.R
import com.quanevan.cheese.chat.EmojiManager
import com.quanevan.cheese.module.dynamic.bean.DynamicItemBean
import com.quanevan.cheese.module.dynamic.bean.TopicBean
import com.quanevan.cheese.module.dynamic.contract.MineDynamicOnClickListener
import com.quanevan.cheese.widget.image.ImageLoader
import com.quanevan.cheese.widget.image.ImageUrls
import com.quanevan.cheese.widget.recycler.adapter.FasterHolder
import com.quanevan.cheese.widget.recycler.adapter.Strategy

class HotDynamicStrategy : Strategy<TopicBean>() {

    /**
     * These are the two values getItemViewType can return.
     */
    companion object {
        //动态
        private const val TYPE_DYNAMIC = 1

        //话题
        private const val TYPE_TOPIC = 2

    }

    private var mineDynamicOnClickListener: MineDynamicOnClickListener? = null

    fun getItemViewType(data: DynamicItemBean): Int {
        // Both fields must differ from -1 to count as a topic. For example, type 3 and useCount 0
        // give TYPE_TOPIC, while type -1 with any useCount gives TYPE_DYNAMIC.
        return if (data.type != -1 && data.useCount != -1) {
            TYPE_TOPIC
        } else {
            TYPE_DYNAMIC
        }
    }



    override fun layoutId() = R.layout.item_dynamic_hot_container

    override fun onBindViewHolder(holder: FasterHolder, data: TopicBean) {
        loadTopic(holder, data)
        // Visibility is set on every bind so that a reused view matches this item whatever it
        // showed before.
        holder.setVisibility2(R.id.container_topic, View.VISIBLE)
        holder.setVisibility2(R.id.container_hot, View.GONE)
    }

    private fun loadTopic(holder: FasterHolder, bean: TopicBean) {

        // The background URL is cropped for the img_bg view, and the same square placeholder is
        // shown while loading and on error.
        ImageLoader.with(holder.context).load(ImageUrls.cropUrlForView(bean.backgroundImgUrl, holder.findViewById<ImageView>(R.id.img_bg)))
                .placeholder(R.drawable.icon_image_null_square)
                .error(R.drawable.icon_image_null_square)
                .into(holder.findViewById<ImageView>(R.id.img_bg))


        holder.setTextValue(R.id.tv_flag1, bean.topic)
        // The suffix means "related discussions", so a viewCount of 12 shows as 12 followed by
        // that text.
        holder.setTextValue(R.id.tv_flag2, "${bean.viewCount}条相关讨论")
    }


    private fun loadDynamic(holder: FasterHolder, data: DynamicItemBean) {
        // An anonymous value of 0 swaps in the fixed anonymous avatar and the label meaning
        // "anonymous". Any other value shows the poster's photo and nickname.
        if (data.anonymous == 0) {
            holder.setImageResource2(R.id.img_header, R.drawable.icon_dynamic_anonymous_header)
            holder.setTextValue(R.id.tv_name, "匿名")
        } else {
            holder.loadImage(R.id.img_header, data.photoUrl, R.drawable.avatar_rect_placeholder, R.drawable.avatar_rect_placeholder)
            holder.setTextValue(R.id.tv_name, data.nickname)
        }
        val pictureList = data.pictureList
        // Only the first picture is shown; a null or empty list hides img_hot.
        if (pictureList != null) {
            if (pictureList.isNotEmpty()) {
                ImageLoader.with(holder.context).load(ImageUrls.cropUrlForView(pictureList[0], holder.findViewById<ImageView>(R.id.img_hot)))
                        .placeholder(R.drawable.image_rect_placeholder)
                        .error(R.drawable.image_rect_placeholder)
                        .into(holder.findViewById<ImageView>(R.id.img_hot))
                holder.setVisibility2(R.id.img_hot, View.VISIBLE)
            } else {
                holder.setVisibility2(R.id.img_hot, View.GONE)
            }
        } else {
            holder.setVisibility2(R.id.img_hot, View.GONE)
        }
        val topics = data.topics
        if (topics != null) {
            // Only the first topic is shown, wrapped in hash marks, so topic "abc" becomes
            // "#abc#". A null or empty list hides the label.
            if (topics.isNotEmpty()) {
                val topic = data.topics[0]
                holder.setTextValue(R.id.tv_flag, "#" + topic.topic + "#")
                holder.setVisibility2(R.id.tv_flag, View.VISIBLE)
            } else {
                holder.setVisibility2(R.id.tv_flag, View.GONE)
            }
        } else {
            holder.setVisibility2(R.id.tv_flag, View.GONE)
        }
        val content = data.content
        // Non-empty content is trimmed and its emoji codes are replaced before display. Otherwise
        // the text is cleared so that no earlier item's text remains.
        if (content != null && content != "") {
            val context = holder.context
            val text = EmojiManager.getInstance().replaceEmoji(context, content.trim())
            holder.setTextValue(R.id.tv_content,text)
        } else {
            holder.setTextValue(R.id.tv_content, "")
        }
        holder.setTextValue(R.id.tv_warning, data.warmNum.toString())
        // The warm count's selected state follows isHasWarm.
        holder.setSelected2(R.id.tv_warning, data.isHasWarm)
        holder.setTextValue(R.id.tv_comment, data.commentsNum.toString())
        holder.setOnClickListener2(R.id.tv_warning) {
            // Both taps pass the bean and the holder position read at tap time; nothing happens
            // until a listener is set.
            mineDynamicOnClickListener?.onWarningClick(data, holder.listPosition)
        }
        holder.setOnClickListener2(R.id.tv_flag) {
            mineDynamicOnClickListener?.onLabelClick(data, holder.listPosition)
        }

    }


    fun setMineDynamicOnClickListener(listener: MineDynamicOnClickListener) {
        // Only the first listener registered is kept; later calls are ignored.
        if (mineDynamicOnClickListener == null) {
            this.mineDynamicOnClickListener = listener
        }
    }


}
