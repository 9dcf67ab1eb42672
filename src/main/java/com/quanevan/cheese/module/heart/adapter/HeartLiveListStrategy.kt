/*
 * Fills a live-list row from a HeartLiveBean with its theme, cover, tag, listener count, mentor
 * name and avatar. It then colors the tag background by tag category. A tap on the mentor area
 * opens MentorDetailActivity for that row's mentor. The adapter gets the row layout from layoutId
 * and passes each holder and bean to onBindViewHolder.
 */
package com.quanevan.cheese.module.heart.adapter

import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import com.quanevan.cheese.R
import com.quanevan.cheese.module.consult.activity.MentorDetailActivity
import com.quanevan.cheese.module.heart.bean.HeartLiveBean
import com.quanevan.cheese.view.tui.TUITextView
import com.quanevan.cheese.widget.recycler.adapter.FasterHolder
import com.quanevan.cheese.widget.recycler.adapter.Strategy

class HeartLiveListStrategy : Strategy<HeartLiveBean>() {
    override fun layoutId(): Int {
        return R.layout.item_heart_live_list
    }

    override fun onBindViewHolder(holder: FasterHolder, data: HeartLiveBean) {
        holder.setTextValue(R.id.tv_pour_title, data.theme)
            .setImageUrl(R.id.img_content, data.cover)
            .setTextValue(R.id.tv_tag, data.tag)
            .setTextValue(R.id.tv_listen_number,"${data.listenerCount}人旁听")
            .setTextValue(R.id.tv_mentor_name, data.mentorName)
            .setImageUrl(R.id.img_mentor_header, data.photoUrl)

        val tagView = holder.findViewById<TUITextView>(R.id.tv_tag)
        // The order of this list is the contract with the index chosen below: slot 0 orange, 1
        // pink, 2 blue, 3 green.
        val colors = ArrayList<Int>()
        colors.add(ContextCompat.getColor(holder.context, R.color.color_v2_ff5634))//亲子/婚姻/家庭/恋爱--橙色背景
        colors.add(ContextCompat.getColor(holder.context, R.color.color_v2_ff3b84))//情绪--粉色
        colors.add(ContextCompat.getColor(holder.context, R.color.color_v2_29a3ff))//职场--蓝色
        colors.add(ContextCompat.getColor(holder.context, R.color.color_v2_48b55f))//其他--绿色
        tagView.uiHelper.setNormalSolidColor(colors[0]).applyStateBackground()
        // The tag text must match exactly. For example, "职场" gives 2 (blue), while a tag not
        // listed here, such as "学习", falls to 3 (green).
        val index: Int = when (data.tag) {
            "亲子", "婚姻", "家庭", "恋爱" -> {
                0
            }
            "情绪" -> {
                1
            }
            "职场" -> {
                2
            }
            else -> {
                3
            }
        }
        tagView.uiHelper.setNormalSolidColor(colors[index]).applyStateBackground()


        holder.setOnClickListener2(R.id.rl_mentor_info,object: View.OnClickListener{
            override fun onClick(v: View?) {
                // A new intent is built on each tap from the holder's context, carrying the
                // mentorUserId of the bean bound at bind time.
                val intent = Intent(holder.context,MentorDetailActivity::class.java)
                intent.putExtra("extra_mentor_id",data.mentorUserId)
                holder.context.startActivity(intent)
            }
        })
    }
}
