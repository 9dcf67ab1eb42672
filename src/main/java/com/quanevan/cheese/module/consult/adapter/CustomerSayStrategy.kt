/*
 * Binds one customer review row: a masked nickname, relative time, review text, the mentor's name,
 * address and years of work, two avatars, a nested flex-wrapped list of mentor labels and a
 * coloured consultation-order badge. onBindViewHolder fills the texts and images, builds the label
 * list for a fresh adapter using the inner LabelStrategy, then calls setOrderIndex. Taps on the
 * container and chat icon go to the listener stored by setCustomerSayOnClickListener, which needs
 * to be set before a row is tapped.
 */
package com.quanevan.cheese.module.consult.adapter

import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.quanevan.cheese.R
import com.quanevan.cheese.module.consult.bean.MentorLabelBean
import com.quanevan.cheese.module.index.bean.CustomerSayBean
import com.quanevan.cheese.utils.DateUtils
import com.quanevan.cheese.utils.TimeFormatUtils
import com.quanevan.cheese.view.tui.TUITextView
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter
import com.quanevan.cheese.widget.recycler.adapter.FasterHolder
import com.quanevan.cheese.widget.recycler.adapter.Strategy
import com.manu.mdatepicker.Util

class CustomerSayStrategy : Strategy<CustomerSayBean>() {

    private var onClickListener: CustomerSayOnClickListener? = null
    /**
     * Badge text by order index; setOrderIndex reads only positions 0 to 19, since larger indexes
     * take the image branch.
     */
    private var list= arrayOf("0","1","2","3","4","5","6","7","8","9","10","11","12","13","14","15","16","17","18","19","20")

    interface CustomerSayOnClickListener {
        fun imageOnClick(mentorUserId: String)
        fun chatOnClick(data: CustomerSayBean)
    }

    /**
     * Binds one label chip of the nested list, showing only its content; the boolean flag of
     * MentorLabelBean is not read here.
     */
    inner class LabelStrategy : Strategy<MentorLabelBean>() {
        override fun layoutId(): Int = R.layout.item_custmer_label

        override fun onBindViewHolder(holder: FasterHolder, data: MentorLabelBean) {
            holder.setTextValue(R.id.item, data.content)
        }
    }

    override fun layoutId(): Int = R.layout.item_custmer_say

    override fun onBindViewHolder(holder: FasterHolder, data: CustomerSayBean) {

        // Mask the nickname, keeping only its first and last characters
        val nickName = data.nickname
        val name = "${nickName.substring(0, 1)}**${nickName.substring(nickName.length - 1)}"

        val mentorBean = data.mentor

        var work = ""
        if (mentorBean.addr != null) {
            // Each slash in the address becomes a separator, so "A/B" shows as "A | B".
            work = mentorBean.addr.toString().replace("/", " | ")
        }
        if (mentorBean.jobTime != null) {
            val currentYear = DateUtils.getCurrentYear()
            // The first four characters of jobTime are read as the start year; a difference of 5
            // appends " | 从业5年", but only when an address was set and the difference is non-zero.
            val year = mentorBean.jobTime.substring(0, 4).toInt()
            val years = currentYear - year
            if (work != "" && years != 0) {
                work = work + " | 从业" + years + "年"
            }
        }

        holder.setTextValue(R.id.tv_title, name)
                .setTextValue(R.id.tv_time, TimeFormatUtils.formatRelativeDate(data.createdAt))
                .setTextValue(R.id.content, data.evaluationContent)
                .setTextValue(R.id.tv_mentor_name, mentorBean.realName)
                .setTextValue(R.id.tv_mentor_address, work)
                .setImageUrl(R.id.img_mentor_header, mentorBean.photoUrl)
                .setImageUrl(R.id.img_user_header, data.photoUrl)
                .setOnClickListener2(R.id.ll_container, View.OnClickListener { onClickListener!!.imageOnClick(data.mentor.userId.toString()) })
                .setOnClickListener2(R.id.img_chat, View.OnClickListener { onClickListener!!.chatOnClick(data) })

        val rv = holder.findViewById(R.id.rl_label) as RecyclerView
        rv.setHasFixedSize(true)
        // Holders are reused across binds, so the flex layout manager is created only on the first
        // bind of this RecyclerView.
        if (rv.layoutManager == null) {
            rv.layoutManager = FlexboxLayoutManager(holder.context)
        }

        val label = if (mentorBean.labelName == null) "" else mentorBean.labelName
        // Labels from labelName (flag true) come before skills from cname (flag false); splitting
        // an empty string yields one empty item, which the loops below skip.
        val labels = label.split(",")
        val skillText = if (mentorBean.cname == "") "" else mentorBean.cname
        val skills = skillText.split(",")

        var labelList: MutableList<MentorLabelBean> = ArrayList()
        for (item in labels) {
            if (item != "") {
                labelList.add(MentorLabelBean(true, item))
            }
        }

        for (item in skills) {
            if (item != "") {
                labelList.add(MentorLabelBean(false, item))
            }
        }
        // Screens at least 380 wide, as Util reports them, always keep three labels.
        var isWidth = Util.getScreenWidth(holder.context) >= 380

        // Show at most three labels, only two on narrow screens when they are long
        var len = 0;
        // The cut applies only above three labels: for lengths 6, 5 and 4 the sum 15 exceeds 14,
        // so a narrow screen keeps the first two.
        if (labelList.size > 3) {
            val list = labelList.subList(0, 3);
            for (item in list) {
                len += item.content.length
            }
            if (len > 14 && !isWidth) {
                labelList = list.subList(0, 2)
            } else {
                labelList = list.subList(0, 3)
            }
        }

        rv.adapter = FasterAdapter.Builder<MentorLabelBean>()
                .setData(labelList, LabelStrategy())
                .build()
        setOrderIndex(holder, data)

    }

    /**
     * Only the first non-null listener is kept; later calls are ignored.
     */
    fun setCustomerSayOnClickListener(onClick: CustomerSayOnClickListener?) {
        if (onClickListener == null) {
            onClickListener = onClick
        }
    }

    private fun setOrderIndex(holder: FasterHolder, bean: CustomerSayBean) {
        val textView = holder.findViewById(R.id.tv_order_number) as TUITextView
        // Visibility is reset first because a recycled holder may still show img_long from an
        // earlier row.
        holder.setVisibility2(R.id.tv_order_number, View.VISIBLE)
        holder.setVisibility2(R.id.img_long, View.GONE)

        // Example: index 7 shows "第7次咨询" on the third colour band; index 20 hides the text badge
        // and shows img_long instead.
        var index = bean.orderIndex
        if (index > 19) {
            holder.setVisibility2(R.id.tv_order_number, View.GONE)
            holder.setVisibility2(R.id.img_long, View.VISIBLE)
        } else {
            val content = "第" + list[index] + "次咨询"
            holder.setTextValue(R.id.tv_order_number, content)
            textView.text = content

            // Colour bands are 0–2, 3–5, 6–8, 9–11 and 12–19.
            if (index < 3) {
                textView.background = getDrawable(ContextCompat.getColor(holder.context, R.color.color_v2_4cb2ff))
            } else if (index < 6) {
                textView.background = getDrawable(ContextCompat.getColor(holder.context, R.color.color_v2_27c2ba))
            } else if (index < 9) {
                textView.background = getDrawable(ContextCompat.getColor(holder.context, R.color.color_v2_1acd79))
            } else if (index < 12) {
                textView.background = getDrawable(ContextCompat.getColor(holder.context, R.color.color_v2_feb545))
            } else {
                textView.background = getDrawable(ContextCompat.getColor(holder.context, R.color.color_v2_fa7300))
            }
        }
    }
    /**
     * Builds a new rounded fill for each badge, with a 20-pixel corner radius and the given
     * colour.
     */
    fun getDrawable(solidColor:Int):GradientDrawable?{
        val gradientDrawable = GradientDrawable()
        gradientDrawable.setColor(solidColor)
        gradientDrawable.setCornerRadius(20F)
        return gradientDrawable
    }


}
