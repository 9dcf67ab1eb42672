/*
 * Renders recharge amounts as a single-selection list. The selected position lives in index on the
 * strategy and is shared by all its holders. A click moves index and asks the adapter to rebind
 * the old and the new row. onBindViewHolder then marks a row selected only when its position
 * equals index.
 */
package com.quanevan.cheese.module.pour.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.quanevan.cheese.R
import com.quanevan.cheese.module.bean.RechargeBalanceBean
import com.quanevan.cheese.utils.SpanBuilder
import com.quanevan.cheese.widget.recycler.adapter.FasterHolder
import com.quanevan.cheese.widget.recycler.adapter.Strategy

class RechargeMoneyStrategy : Strategy<RechargeBalanceBean>() {

    /**
     * Starts at 0, so the first amount is shown as selected before any click.
     */
    var index = 0
        private set

    private var onItemSelectListener: OnItemSelectListener? = null

    override fun onCreateViewHolder(parent: ViewGroup): FasterHolder {
        return object :
            FasterHolder(LayoutInflater.from(parent.context).inflate(layoutId(), parent, false)) {
            override fun onViewBound(itemView: View) {
                setOnClickListener2(R.id.item) { v ->
                    // Move the selection and refresh both the old and the new item
                    if (!v.isSelected) {
                        val oldIndex = index
                        index = adapterPosition
                        // Tapping position 2 while index is 0 rebinds rows 0 and 2, which clears
                        // the first row and selects the third; each change carries a non-null
                        // payload.
                        getAdapter<RechargeBalanceBean>().notifyItemChanged(oldIndex, Any())
                        getAdapter<RechargeBalanceBean>().notifyItemChanged(index, Any())
                    }
                    // Runs on every click, including a click on the row that is already selected.
                    onItemSelectListener?.onSelect(index)
                }
            }
        }
    }

    fun select(holder: FasterHolder, select: Boolean, data: RechargeBalanceBean) {
        val span = SpanBuilder.of(data.price.toString())
        // A price of 50 yields the label 50元.
        span.append("元")
        holder.setSelected2(R.id.item, select)
            .setTextValue(R.id.item, span.build())
    }

    override fun onBindViewHolder(holder: FasterHolder, data: RechargeBalanceBean) {
        select(holder, holder.adapterPosition == index, data)
    }

    fun setOnItemSelectListener(onItemSelectListener: OnItemSelectListener?) {
        this.onItemSelectListener = onItemSelectListener
    }

    override fun layoutId() = R.layout.item_activity_recharge_balance

    interface OnItemSelectListener {
        fun onSelect(currentIndex: Int)
    }
}
