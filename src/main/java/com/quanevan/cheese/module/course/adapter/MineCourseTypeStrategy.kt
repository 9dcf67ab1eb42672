/*
 * Binds a course type tab with its name, a flag view shown only on the checked tab, and a larger
 * bold title for that tab.
 */
package com.quanevan.cheese.module.course.adapter

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import com.quanevan.cheese.R
import com.quanevan.cheese.module.course.bean.MineCourseTypeBean
import com.quanevan.cheese.widget.recycler.adapter.FasterHolder
import com.quanevan.cheese.widget.recycler.adapter.Strategy

class MineCourseTypeStrategy : Strategy<MineCourseTypeBean>() {
    override fun layoutId(): Int {
        return R.layout.item_mine_course_type
    }

    override fun onBindViewHolder(holder: FasterHolder, data: MineCourseTypeBean) {
        holder.setTextValue(R.id.tv_content, data.name)
        // INVISIBLE rather than GONE keeps the flag's space, so the tabs do not shift as the check
        // moves.
        holder.setVisibility2(R.id.view_flag, if (data.isCheck) View.VISIBLE else View.INVISIBLE)
        val textView = holder.findViewById<TextView>(R.id.tv_content)
        // Both branches reset the size and typeface, because a reused row would otherwise keep the
        // checked style; the checked tab is 20sp and the others are 16sp.
        if (data.isCheck) {
            textView.textSize = 20.0f
            textView.typeface = Typeface.DEFAULT_BOLD
        } else {
            textView.textSize = 16.0f
            textView.typeface = Typeface.DEFAULT
        }
    }
}
