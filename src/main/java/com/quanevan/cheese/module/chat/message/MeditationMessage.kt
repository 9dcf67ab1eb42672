/*
 * Shows a meditation card inside the sender-side or receiver-side bubble of a recycled chat row,
 * and opens the meditation screen when the row is tapped. bindHolder hides the shared full-width
 * bubble, builds a new MeditationMessageContainer filled from the bean, clears the chosen bubble
 * and adds the card at a fixed width.
 */
package com.quanevan.cheese.module.chat.message

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.quanevan.cheese.R
import com.quanevan.cheese.module.chat.bean.MeditationMessageBean
import com.quanevan.cheese.module.chat.view.ElseBubbleLayout
import com.quanevan.cheese.module.chat.view.MeditationMessageContainer
import com.quanevan.cheese.module.chat.view.OnlyBubbleLayout
import com.quanevan.cheese.module.chat.view.SelfBubbleLayout
import com.quanevan.cheese.module.meditation.activity.MeditationActivity
import com.quanevan.cheese.utils.DensityUtils
import com.quanevan.cheese.widget.recycler.adapter.FasterHolder
import com.tencent.imsdk.v2.V2TIMMessage

class MeditationMessage(timMessage: V2TIMMessage,
    extraBean: MeditationMessageBean): UIMessage(timMessage) {
    private val customerHelperMessageBean = extraBean
    /**
     * Converted from 290dp once per message object and used as the card width in both bubbles.
     */
    private val WIDTH = DensityUtils.dpToPx(290f)
    /**
     * Set only in bindHolder, so onClick needs bindHolder to have run first on this instance.
     */
    private lateinit var context: Context
    override fun bindHolder(holder: FasterHolder) {
        context = holder.context
        // Rows are reused by other message types that fill only_bubble, so it is hidden to keep it
        // from showing beside the card.
        holder.findViewById<OnlyBubbleLayout>(R.id.only_bubble).visibility = View.GONE
        val meditationActivity = MeditationMessageContainer(holder.context)
        val layoutParams: RelativeLayout.LayoutParams =
            RelativeLayout.LayoutParams(WIDTH, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The side is chosen by isSelf(), so exactly one of the two bubbles receives the card.
        if (isSelf()) {
            hideSelfExtras(holder)
            holder.findViewById<SelfBubbleLayout>(R.id.self_bubble).setBubbleStyleCircle()
            // A reused row may still hold a card from an earlier binding, and clearing first keeps
            // cards from stacking.
            holder.findViewById<SelfBubbleLayout>(R.id.self_bubble).removeAllViews()
            meditationActivity.setData(customerHelperMessageBean)
            holder.findViewById<SelfBubbleLayout>(R.id.self_bubble)
                .addView(meditationActivity, layoutParams)
        } else {
            hideElseExtras(holder)
            holder.findViewById<ElseBubbleLayout>(R.id.else_bubble).setBubbleStyleCircle()
            holder.findViewById<ElseBubbleLayout>(R.id.else_bubble).removeAllViews()
            meditationActivity.setData(customerHelperMessageBean)
            holder.findViewById<ElseBubbleLayout>(R.id.else_bubble)
                .addView(meditationActivity, layoutParams)
        }
    }

    override fun onClick(holder: FasterHolder) {
        // The intent carries no extras, so the screen opens without data from this message.
        val intent = Intent(context, MeditationActivity::class.java)
        context.startActivity(intent)
    }
}
