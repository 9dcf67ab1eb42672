/*
 * Binds one recharge option row, showing the gold amount followed by 金币 (gold coins) and the price
 * followed by 元 (yuan).
 */
package com.quanevan.cheese.module.course.adapter

import com.quanevan.cheese.R
import com.quanevan.cheese.module.bean.RechargeGoldBean
import com.quanevan.cheese.widget.recycler.adapter.FasterHolder
import com.quanevan.cheese.widget.recycler.adapter.Strategy

class GoldIconAddStrategy : Strategy<RechargeGoldBean>() {
    override fun layoutId(): Int {
        return R.layout.item_gold_icon_add
    }

    override fun onBindViewHolder(holder: FasterHolder, data: RechargeGoldBean) {
        // One isCheck flag drives the selected state of the container and of both texts, so the
        // whole option highlights together when it is chosen.
        holder.setTextValue(R.id.item, "${data.gold}金币")
            .setTextValue(R.id.item1, "${data.price}元")
            .setSelected2(R.id.ll_container, data.isCheck)
            .setSelected2(R.id.item, data.isCheck)
            .setSelected2(R.id.item1, data.isCheck)
    }
}
