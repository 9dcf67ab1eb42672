/*
 * Binds one per-minute price row in a list. It shows or hides the row's divider. VIP rows get a
 * discounted price with an icon and the full price struck through, while other rows get the plain
 * price with no icon and no original price. Each visual property is set in both branches, so a
 * recycled holder never keeps the previous row's state.
 */
package com.quanevan.cheese.module.pour.adapter

import android.annotation.SuppressLint
import android.graphics.Paint
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.quanevan.cheese.App
import com.quanevan.cheese.R
import com.quanevan.cheese.module.pour.bean.PourPriceDialogBean
import com.quanevan.cheese.widget.recycler.adapter.FasterHolder
import com.quanevan.cheese.widget.recycler.adapter.Strategy

@SuppressLint("SetTextI18n")
class PourPriceDialogStrategy : Strategy<PourPriceDialogBean>() {
    override fun onBindViewHolder(holder: FasterHolder, data: PourPriceDialogBean) {
        // The last item hides its divider line
        if (holder.listPosition == holder.getAdapter<PourPriceDialogBean>().listSize - 1) {
            holder.setVisibility2(R.id.view_last_line, View.GONE)
        } else {
            holder.setVisibility2(R.id.view_last_line, View.VISIBLE)
        }
        val btnPrice1 = holder.findViewById<AppCompatTextView>(R.id.btn_price1)
        val priceOriginal = holder.findViewById<TextView>(R.id.tv_price_original1)
        if (data.vip) {
            // The discount is scaled by tenths: a discount of 8 on a price of 5 gives 8 * 5 / 10,
            // so the shown price is 4 per minute.
            viewHolderPriceText(holder, (App.user.discount * data.price / 10).toString() + " 元/分钟")
            btnPrice1.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(holder.context, R.drawable.icon_heart_order_vip),
                null,
                null,
                null
            )
            priceOriginal.text = data.price.toString() + "元/分钟"
            priceOriginal.visibility = View.VISIBLE
            // Assigning flags replaces whatever flags the paint had, leaving only strike-through
            // and anti-aliasing.
            priceOriginal.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        } else {
            // Clearing the icon and hiding the original price undoes what a VIP row may have left
            // on this recycled holder.
            viewHolderPriceText(holder, data.price.toString() + "元/分钟")
            btnPrice1.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                null,
                null
            )
            priceOriginal.visibility = View.GONE
        }
    }

    private fun viewHolderPriceText(holder: FasterHolder, text: CharSequence) {
        holder.setTextValue(R.id.btn_price1, text)
    }

    override fun layoutId(): Int {
        return R.layout.item_pour_price_dialog
    }

}
