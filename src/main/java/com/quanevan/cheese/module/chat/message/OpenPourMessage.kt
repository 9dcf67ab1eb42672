/*
 * Shows an OpenPourContainer across the full row width in the shared bubble, hiding both sender
 * and receiver layouts, by the same steps as the price notice. The container is filled without any
 * data from the message, and a tap does nothing.
 */
package com.quanevan.cheese.module.chat.message

import android.view.View
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.quanevan.cheese.R
import com.quanevan.cheese.module.bean.ModifyPriceBean
import com.quanevan.cheese.module.chat.view.OnlyBubbleLayout
import com.quanevan.cheese.module.chat.view.OpenPourContainer
import com.quanevan.cheese.widget.recycler.adapter.FasterHolder
import com.tencent.imsdk.v2.V2TIMMessage

class OpenPourMessageContent(timMessage: V2TIMMessage, follow: ModifyPriceBean): UIMessage(
    timMessage
) {
    override fun bindHolder(holder: FasterHolder) {
        val context = holder.context
        // 业务方自定义的 View
        val openPourContainer = OpenPourContainer(context)
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        holder.findViewById<OnlyBubbleLayout>(R.id.only_bubble).visibility = View.VISIBLE
        // Called with no arguments, so every message of this type shows the same content.
        openPourContainer.setData()
        // Clearing first drops any container left in this reused row by an earlier binding.
        holder.findViewById<OnlyBubbleLayout>(R.id.only_bubble).removeAllViews()
        holder.findViewById<OnlyBubbleLayout>(R.id.only_bubble).addView(openPourContainer, layoutParams)

        // Hiding both side layouts leaves only the shared bubble visible in the row.
        holder.findViewById<ConstraintLayout>(R.id.else_layout).visibility = View.GONE
        holder.findViewById<ConstraintLayout>(R.id.self_layout).visibility = View.GONE
    }

    /**
     * Left empty, so tapping this row has no effect.
     */
    override fun onClick(holder: FasterHolder) {

    }
}
