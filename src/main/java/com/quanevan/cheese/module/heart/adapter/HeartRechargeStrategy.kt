/*
 * Binds recharge tier items in a single-selection list, keeping the selected adapter position in
 * index. Tapping an item moves the selection, rebinds the old and new rows, and reports the index
 * to an optional listener. Each bind marks the row selected when its position equals index, and
 * shows a VIP-discounted price and badge when the current user is VIP.
 */
package com.quanevan.cheese.module.heart.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quanevan.cheese.App
import com.quanevan.cheese.R
import com.quanevan.cheese.module.bean.RechargeBalanceBean
import com.quanevan.cheese.utils.TimeFormatUtils
import com.quanevan.cheese.widget.recycler.adapter.FasterHolder
import com.quanevan.cheese.widget.recycler.adapter.Strategy

/**
 * <pre>
 *     desc   : 充值档位适配器
 * </pre>
 */
class HeartRechargeStrategy : Strategy<RechargeBalanceBean>() {
    /**
     * The selected adapter position, which starts at 1, so the second row is selected before any
     * tap.
     */
    private var index: Int = 1
    private var onItemSelectListener: OnItemSelectListener? = null

    override fun layoutId() = R.layout.item_heart_recharge

    override fun onCreateViewHolder(parent: ViewGroup): FasterHolder {
        return object : FasterHolder(LayoutInflater.from(parent.context).inflate(layoutId(), parent, false)) {
            override fun onViewBound(itemView: View) {
                // A tap on an already-selected row skips the rebinds but still calls the listener
                // with the same index.
                setOnClickListener2(R.id.item, View.OnClickListener {
                    if (!it.isSelected) {
                        val lastIndex = index
                        index = adapterPosition
                        // The old and new positions are both notified with a non-null payload, so
                        // only those two rows rebind and move the selected state between them.
                        getAdapter<RechargeBalanceBean>().notifyItemChanged(lastIndex, Any())
                        getAdapter<RechargeBalanceBean>().notifyItemChanged(index, Any())
                    }
                    onItemSelectListener?.onSelect(index)
                })
            }
        }
    }

    private fun bindItem(holder: FasterHolder, selected: Boolean, bean: RechargeBalanceBean) {
        holder.setSelected2(R.id.item, selected)
                .setTextValue(R.id.item_time, bean.desc)
        if (App.user.isVip) {
            // A discount of 0.0 means full price. Any other value is divided by 10: for example,
            // discount 8 gives 0.8, so a price of 100 shows as the formatted value of 80.0
            // followed by 元.
            val discount = if (App.user.discount == 0.0) 1.0 else App.user.discount / 10
            holder.setTextValue(R.id.item_price, TimeFormatUtils.formatInteger(bean.price * discount) + "元")
            holder.setVisibility2(R.id.img_vip, View.VISIBLE)
                    .setSelected2(R.id.img_vip, selected)
        } else {
            // Non-VIP users see the raw price. The VIP badge is hidden here, but its selected
            // state still follows the row.
            holder.setTextValue(R.id.item_price, bean.price.toString() + "元")
            holder.setVisibility2(R.id.img_vip, View.GONE)
                    .setSelected2(R.id.img_vip, selected)
        }
    }


    override fun onBindViewHolder(holder: FasterHolder, data: RechargeBalanceBean) {
        // Selection is compared by the holder's current adapter position, so it matches the
        // positions stored by the click handler.
        bindItem(holder, holder.adapterPosition == index, data)
    }

    fun setOnItemSelectListener(onItemSelectListener: OnItemSelectListener?) {
        this.onItemSelectListener = onItemSelectListener
    }

    /**
     * Returns the selected position, which is 1 until the user taps another row.
     */
    fun getIndex(): Int = index

    interface OnItemSelectListener {
        fun onSelect(currentIndex: Int)
    }
}
