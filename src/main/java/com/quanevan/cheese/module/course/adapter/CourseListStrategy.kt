/*
 * Binds one lesson row in a course's lesson list: the title is highlighted when its id equals the
 * course id set on the strategy, and the play icon reflects the lesson's type, purchase state and
 * isCheck flag. Taps on the row container go to the registered CourseListPlayOnClickListener
 * together with the row position and the free flag.
 */
package com.quanevan.cheese.module.course.adapter

import android.view.View
import com.quanevan.cheese.R
import com.quanevan.cheese.module.course.bean.CourseInfoBean
import com.quanevan.cheese.utils.DateUtils
import com.quanevan.cheese.utils.ThrottledClickListener
import com.quanevan.cheese.widget.recycler.adapter.FasterHolder
import com.quanevan.cheese.widget.recycler.adapter.Strategy

class CourseListStrategy : Strategy<CourseInfoBean>() {

    private var courseListPlay: CourseListPlayOnClickListener? = null
    private var free = false
    /**
     * Stays -1 until setCourseId is called, so normally no row is selected before then.
     */
    private var courseId = -1L

    fun setCourseFree(free: Boolean) {
        this.free = free
    }

    fun setCourseId(courseId: Long) {
        this.courseId = courseId
    }

    override fun onBindViewHolder(holder: FasterHolder, data: CourseInfoBean) {
        holder.setTextValue(R.id.tv_title, data.name)
                .setSelected2(R.id.tv_title, data.id == this.courseId)
        holder.setTextValue(R.id.tv_time, DateUtils.formatSecondsDuration(data.audioLength))

        // Types 1 and 2 show the free-listen badge; type 3 only shows a playable icon when isBuy
        // is true.
        holder.setVisibility2(R.id.img_free_listen, if (data.type == 2 || data.type == 1)View.VISIBLE else View.GONE)

        // For a type outside 1 to 3, img_play is not set here, so it keeps whatever the layout or
        // a previous bind left in it.
        if (data.type == 1 || data.type == 2) {
            holder.setImageResource2(R.id.img_play, if (data.isCheck)R.drawable.icon_course_play else R.drawable.icon_course_pause)
        } else if (data.type == 3) {
            if (data.isBuy) {
                holder.setImageResource2(R.id.img_play, if (data.isCheck)R.drawable.icon_course_play else R.drawable.icon_course_pause)
            } else {
                holder.setImageResource2(R.id.img_play, R.drawable.icon_course_lock)
            }
        }


        holder.setOnClickListener2(R.id.fl_container, object : ThrottledClickListener() {
            override fun onThrottledClick(view: View?) {
                // free is read at tap time, so a setCourseFree call made after binding still
                // changes the reported flag.
                this@CourseListStrategy.courseListPlay?.onPlayClick(data, holder.listPosition, free)
            }
        })
    }

    override fun layoutId(): Int {
        return R.layout.item_course_list
    }

    fun setCourseListPlayOnClickListener(onClick: CourseListPlayOnClickListener) {
        // The first listener wins; later registrations are ignored.
        if (courseListPlay == null) {
            this.courseListPlay = onClick
        }
    }

    interface CourseListPlayOnClickListener {
        fun onPlayClick(data: CourseInfoBean, position: Int, free: Boolean)
    }


}
