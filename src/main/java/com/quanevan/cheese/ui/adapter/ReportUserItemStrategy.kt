/*
 * Binds each report item to the item_user_report layout. It puts the item's content into
 * tv_content and passes its check flag to setSelected2 for that same view.
 */
package com.quanevan.cheese.ui.adapter

import com.quanevan.cheese.R
import com.quanevan.cheese.module.bean.ReportUserItemBean
import com.quanevan.cheese.widget.recycler.adapter.FasterHolder
import com.quanevan.cheese.widget.recycler.adapter.Strategy

class ReportUserItemStrategy: Strategy<ReportUserItemBean>() {
    override fun onBindViewHolder(holder: FasterHolder, data: ReportUserItemBean) {
        holder.setTextValue(R.id.tv_content,data.content)
            .setSelected2(R.id.tv_content,data.check)
    }

    override fun layoutId(): Int {
        return R.layout.item_user_report
    }
}
