/*
 * Renders a price-change chat message. setData clears old children and cached views, inflates the
 * item layout into this LinearLayout, and shows the amount with a yuan sign. findViewCached keeps
 * findViewById results per id until clearViewCache runs.
 */
package com.quanevan.cheese.module.chat.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.quanevan.cheese.R
import com.quanevan.cheese.utils.PriceSpanBuilder
import com.quanevan.cheese.view.PFMTextView

class ModifyPriceContainer(context: Context) : LinearLayout(context) {

    @SuppressLint("SetTextI18n")
    fun setData(money: String) {
        if (childCount != 0)
            removeAllViews()
        // Cleared because cached views belong to the layout removed just above.
        clearViewCache()

        LayoutInflater.from(context).inflate(R.layout.item_modify_price_message, this)

        findViewCached<PFMTextView>(R.id.tv_money).text = "¥" + PriceSpanBuilder.buildPriceText(money.toDouble()).toString()
    }


    private var viewCache: HashMap<Int, View>? = null

    fun clearViewCache() {
        viewCache?.clear()
    }

    fun <T : View> findViewCached(id: Int): T {
        if (this.viewCache == null)
            this.viewCache = hashMapOf()

        var v = this.viewCache!![id]
        if (v == null) {
            v = this.findViewById<View>(id)
            this.viewCache!![id] = v
        }
        return v as T
    }
}
