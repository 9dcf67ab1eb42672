/*
 * Fills a search-info row with its title, description and a local drawable icon. It hides the
 * divider on the last row of the adapter's current items.
 */
package com.quanevan.cheese.module.heart.adapter

import android.view.View
import com.quanevan.cheese.R
import com.quanevan.cheese.module.heart.bean.HeartPourSearchBean
import com.quanevan.cheese.widget.recycler.adapter.FasterHolder
import com.quanevan.cheese.widget.recycler.adapter.Strategy

class HeartPourSearchInfoStrategy : Strategy<HeartPourSearchBean>() {
    override fun layoutId(): Int {
        return R.layout.item_heart_pour_search_info
    }

    override fun onBindViewHolder(holder: FasterHolder, data: HeartPourSearchBean) {
        holder.setTextValue(R.id.tv_title,data.title)
            .setTextValue(R.id.tv_desc,data.desc)
            .setImageResource2(R.id.img_icon,data.img)
        val  position = holder.listPosition
        val adapter = holder.getAdapter<HeartPourSearchBean>()
        // The position is compared with the last index. With 4 items, position 3 hides view_line
        // and positions 0 to 2 show it.
        holder.setVisibility2(R.id.view_line, if (position == adapter.items.size -1) View.GONE else View.VISIBLE)
    }
}
