/*
 * Binds one live chat-room row. Rows with userStatus 5 show only a join notice with the nickname.
 * Other rows show a message with an avatar, name, VIP badge, emoji-rendered content and a role
 * icon. Taps on the controller text and on the avatar go to a RechargeOnClickListener, which the
 * host sets once through setRechargeOnClickListener; if none is set, these taps do nothing.
 * userStatus decides between the join notice and the message and picks the role icon, while status
 * decides the content highlight and whether the controller shows.
 */
package com.quanevan.cheese.module.heart.adapter

import android.view.View
import com.quanevan.cheese.App
import com.quanevan.cheese.R
import com.quanevan.cheese.chat.EmojiManager
import com.quanevan.cheese.module.heart.bean.HeartPourLiveMessageBean
import com.quanevan.cheese.widget.recycler.adapter.FasterHolder
import com.quanevan.cheese.widget.recycler.adapter.Strategy

class HeartPourLiveStrategy : Strategy<HeartPourLiveMessageBean>() {

    interface RechargeOnClickListener {
        fun rechargeOnClick(data: HeartPourLiveMessageBean)

        fun headOnClick(data: HeartPourLiveMessageBean)
    }

    /**
     * Once set, this listener is kept, and setRechargeOnClickListener ignores any later ones.
     */
    private var recharge: RechargeOnClickListener? = null

    fun setRechargeOnClickListener(onclick: HeartPourLiveStrategy.RechargeOnClickListener) {
        if (recharge == null) {
            recharge = onclick
        }
    }

    override fun layoutId(): Int {
        return R.layout.item_heart_pour_live
    }

    override fun onBindViewHolder(holder: FasterHolder, data: HeartPourLiveMessageBean) {

        //5.用户进入聊天室
        if (data.userStatus == 5) {
            // Both views get an explicit visibility on every bind because a holder can be reused.
            // A row that last showed a message must have its bubble hidden here.
            holder.setVisibility2(R.id.tv_user_join, View.VISIBLE)
                .setVisibility2(R.id.fl_message_container, View.GONE)
                .setTextValue(R.id.tv_user_join,data.userNickName)
        } else{
            holder.setVisibility2(R.id.tv_user_join,View.GONE)
                .setVisibility2(R.id.fl_message_container,View.VISIBLE)
            loadMessage(holder,data)
        }
    }

    private fun loadMessage(holder: FasterHolder, data: HeartPourLiveMessageBean) {
        // A userId of -1 gets the bundled icon_heart_baby_help drawable, and any other id loads
        // userHeader as a URL.
        if (data.userId == -1L) {
            holder.setImageResource2(R.id.img_header, R.drawable.icon_heart_baby_help)
        } else {
            holder.setImageUrl(R.id.img_header, data.userHeader)
        }

        // A status of 2 or 3 selects the content view, and only 3 also shows the controller. For
        // example, status 2 is selected with the controller hidden, and status 3 is selected with
        // it visible.
        holder.setTextValue(R.id.tv_name,data.userNickName)
            .setVisible(R.id.img_vip,if (data.isVip) View.VISIBLE else View.GONE)
            .setTextValue(R.id.tv_content, EmojiManager.getInstance().replaceEmoji(holder.context, data.content))
            .setSelected2(R.id.tv_content,data.status == 3 || data.status == 2)
            .setVisible(R.id.tv_controller,if (data.status == 3) View.VISIBLE else View.GONE )
            .setOnClickListener2(R.id.tv_controller,object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (recharge != null) {
                        recharge!!.rechargeOnClick(data)
                    }
                }
            })
            .setOnClickListener2(R.id.img_header,object : View.OnClickListener{
                override fun onClick(v: View?) {
                    if (recharge != null  ){
                        // Avatar taps are forwarded only when the current user id is null or
                        // differs from the message's userId, so tapping the current user's own
                        // avatar does nothing.
                        if (App.user.id ==null || App.user.id != data.userId)
                            recharge!!.headOnClick(data)
                    }
                }
            })


        // The icon is reset to visible first, since only the else branch hides it and a reused
        // holder may arrive with it hidden.
        holder.setVisible(R.id.img_user_object,View.VISIBLE)
        //状态 2.咨询师 4.用户
        when(data.userStatus){
            //咨询师
            2 ->{
                holder.setImageResource2(R.id.img_user_object,R.drawable.icon_heart_live_item_mentor)
            }
            //用户
            4 ->{
                holder.setImageResource2(R.id.img_user_object,R.drawable.icon_heart_live_item_user)
            }else ->{
                holder.setVisible(R.id.img_user_object,View.GONE)
            }
        }
    }
}
