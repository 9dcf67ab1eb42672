/*
 * Binds one section of the course home page: it sets the section title, wires the "more" button,
 * then fills a nested list whose layout and item strategy depend on the section's rollType. Each
 * nested list gets a fresh FasterAdapter whose item clicks come back to this strategy's
 * onItemClick, which forwards the tapped CourseBean to the registered CourseIndexClickListener.
 * The "more" tap reports the outer row's position instead. Until a listener is registered, both
 * kinds of tap are dropped by the null-safe calls.
 */
package com.quanevan.cheese.module.course.adapter

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quanevan.cheese.R
import com.quanevan.cheese.module.course.bean.CourseBean
import com.quanevan.cheese.module.course.bean.CourseIndexListBean
import com.quanevan.cheese.utils.ThrottledClickListener
import com.quanevan.cheese.view.DisableRecyclerView
import com.quanevan.cheese.widget.recycler.RecyclerUtils
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter
import com.quanevan.cheese.widget.recycler.adapter.FasterHolder
import com.quanevan.cheese.widget.recycler.adapter.Strategy

/**
 * 课堂首页Item
 */
class CourseIndexStrategy : Strategy<CourseIndexListBean>(),
        FasterAdapter.OnItemClickListener {

    /**
     * These fields are replaced on every bind of a matching row, so each pair only holds the
     * nested list most recently bound for that rollType.
     */
    private lateinit var newStrategy: NewCourseRecommendStrategy
    private lateinit var newAdapter: FasterAdapter<CourseBean>
    private lateinit var freeStrategy: FreeClassStrategy
    private lateinit var freeAdapter: FasterAdapter<CourseBean>
    private lateinit var qualityStrategy: HighQualityCourseStrategy
    private lateinit var qualityAdapter: FasterAdapter<CourseBean>
    var onClick: CourseIndexClickListener? = null

    override fun onBindViewHolder(holder: FasterHolder, data: CourseIndexListBean) {
        val indexPosition = data.indexPosition
        holder.setTextValue(R.id.title, indexPosition.showName)
        holder.setOnClickListener2(R.id.tv_more, object : ThrottledClickListener() {
            override fun onThrottledClick(view: View?) {
                // listPosition is read when the tap happens, not at bind time, so the reported
                // index follows the holder if it is rebound.
                onClick?.onMoreClick(holder.listPosition)
            }
        })
        // 加载列表
        loadList(holder, data)
    }

    override fun layoutId(): Int {
        return R.layout.item_course_index_item
    }

    /**
     * 根据rollType加载不同的列表
     * 1、4：免费课程；2：精品课程；3：新课推荐
     */
    private fun loadList(holder: FasterHolder, bean: CourseIndexListBean) {
        // The item layout holds two recyclers: rollTypes 2 and 3 fill recycler_content, while
        // rollTypes 1 and 4 fill recycler_content_hor.
        val recycleContent = holder.findViewById(R.id.recycler_content) as DisableRecyclerView
        val recycleContentHor = holder.findViewById(R.id.recycler_content_hor) as RecyclerView
        recycleContent.setHasFixedSize(true)
        recycleContentHor.setHasFixedSize(true)
        var maxDisplayCount = bean.indexPosition.maxDisplayCount
        // -1 means no limit, so 7 subjects with maxDisplayCount -1 becomes a limit of 7 and the
        // whole list is shown.
        if (maxDisplayCount == -1) {
            maxDisplayCount = bean.subjects.size
        }
        // A rollType outside 1 to 4 matches no branch, so neither recycler is given an adapter or
        // items here.
        when (bean.indexPosition.rollType) {
            1, 4 -> {
                holder.setVisibility2(R.id.view_line, View.VISIBLE)
                val manager = LinearLayoutManager(holder.context)
                manager.orientation = LinearLayoutManager.HORIZONTAL
                freeStrategy = FreeClassStrategy()
                freeAdapter = FasterAdapter.Builder<CourseBean>().build()
                recycleContentHor.layoutManager = manager
                recycleContentHor.adapter = freeAdapter
                freeAdapter.setOnItemClickListener(this)
                // With 10 subjects and a limit of 4 this takes subList(0, 4), the first four; with
                // 3 subjects and a limit of 4 all three are kept. subList is a view backed by
                // bean.subjects, not a copy.
                val list: MutableList<CourseBean> = if (bean.subjects.size >= maxDisplayCount) bean.subjects.subList(0, maxDisplayCount) else bean.subjects
                RecyclerUtils.setItems(list, freeStrategy, freeAdapter)
            }

            2 -> {
                holder.setVisibility2(R.id.view_line, View.GONE)
                recycleContent.layoutManager = LinearLayoutManager(holder.context)
                qualityStrategy = HighQualityCourseStrategy()
                qualityAdapter = FasterAdapter.Builder<CourseBean>().build()
                recycleContent.adapter = qualityAdapter
                qualityAdapter.setOnItemClickListener(this)
                val list: MutableList<CourseBean> = if (bean.subjects.size >= maxDisplayCount) bean.subjects.subList(0, maxDisplayCount) else bean.subjects
                RecyclerUtils.setItems(list, qualityStrategy, qualityAdapter)
            }

            3 -> {
                holder.setVisibility2(R.id.view_line, View.VISIBLE)
                // Two columns, so four recommended courses lay out as two rows of two.
                recycleContent.layoutManager = GridLayoutManager(holder.context, 2)
                newStrategy = NewCourseRecommendStrategy()
                newAdapter = FasterAdapter.Builder<CourseBean>().build()
                recycleContent.adapter = newAdapter
                newAdapter.setOnItemClickListener(this)
                val list: MutableList<CourseBean> = if (bean.subjects.size >= maxDisplayCount) bean.subjects.subList(0, maxDisplayCount) else bean.subjects
                RecyclerUtils.setItems(list, newStrategy, newAdapter)
            }
        }
    }

    fun setCourseIndexClickListener(courseIndexClickListener: CourseIndexClickListener) {
        // Only the first listener is kept and later calls are ignored, although onClick is a
        // public var and can still be assigned directly.
        if (onClick == null) {
            onClick = courseIndexClickListener
        }
    }

    interface CourseIndexClickListener {
        fun onMoreClick(listPosition: Int)
        fun onItemClick(courseBean: CourseBean)
    }

    override fun onItemClick(adapter: FasterAdapter<*>, view: View?, i: Int) {
        // The cast holds because every nested adapter built in loadList is a
        // FasterAdapter<CourseBean>.
        val o = adapter.getItem(i)
        onClick?.onItemClick(o as CourseBean)
    }
}
