/*
 * Binds one item of an exchange result dialog. data.type picks the icon and how time and count are
 * shown, and every item gets a title built from typeStr plus a search click. Type 1 shows days of
 * use, and types 2 and 3 show minutes times count. Type 4 turns each comma in time into a line
 * break, so "A,B" shows as two lines. Any other type sets neither the icon nor the content text.
 */
package com.quanevan.cheese.module.mine.adapter

import android.view.View
import com.quanevan.cheese.R
import com.quanevan.cheese.module.mine.bean.ExchangeSuc
import com.quanevan.cheese.widget.recycler.adapter.FasterHolder
import com.quanevan.cheese.widget.recycler.adapter.Strategy

class ExchangeSucStrategy : Strategy<ExchangeSuc>() {
    override fun layoutId(): Int {
        return R.layout.item_dialog_exchange_suc
    }

    override fun onBindViewHolder(holder: FasterHolder, data: ExchangeSuc) {
        when (data.type) {
            1 -> {
                holder.setImageResource2(R.id.img_flag, R.drawable.icon_exchange_vip)
                holder.setTextValue(R.id.tv_content, data.time + "天使用权")
            }
            2, 3 -> {
                holder.setImageResource2(R.id.img_flag, R.drawable.icon_exchange_coupon)
                holder.setTextValue(R.id.tv_content, data.time + "分钟X" + data.count)
            }
            4 -> {
                holder.setImageResource2(R.id.img_flag, R.drawable.icon_exchange_course)
                holder.setTextValue(R.id.tv_content, data.time.replace(",", "\n"))
            }
        }
        // The search tap passes this item to onClick if one is registered. If none is, the tap
        // does nothing.
        holder.setTextValue(R.id.tv_title, "恭喜您，获得" + data.typeStr).setOnClickListener2(R.id.tv_search, object: View.OnClickListener {
            override fun onClick(v: View?) {
                onClick?.onSearchClick(data)
            }

        })
    }

    var onClick: SearchOnClickListener? = null

    /**
     * Only the first listener is stored, and later calls have no effect.
     */
    fun setSearchOnClickListener(onClickListener: SearchOnClickListener) {
        if (onClick == null) {
            onClick = onClickListener
        }
    }

    interface SearchOnClickListener {
        fun onSearchClick(data: ExchangeSuc)
    }
}
