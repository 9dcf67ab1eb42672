/*
 * Fills an item_new_user_used_desc row with a background image taken from the bean's path, plus
 * its title and description text; there is no click handling or other state.
 */
package com.quanevan.cheese.module.index.adapter

import com.quanevan.cheese.R
import com.quanevan.cheese.module.index.bean.NewUserUsedDescBean
import com.quanevan.cheese.widget.recycler.adapter.FasterHolder
import com.quanevan.cheese.widget.recycler.adapter.Strategy

class NewUserUsedDescStrategy : Strategy<NewUserUsedDescBean>() {

    override fun onBindViewHolder(holder: FasterHolder, data: NewUserUsedDescBean) {
        holder.setImageResource2(R.id.img_bg, data.path)
                .setTextValue(R.id.tv_title, data.title)
                .setTextValue(R.id.tv_desc, data.desc)
    }

    override fun layoutId(): Int {
        return R.layout.item_new_user_used_desc
    }
}
