/*
 * A bottom-aligned, full-width dialog that shows one course's cover, name, description and price,
 * and lets the user choose how many copies to give. The count can be picked from a grid of preset
 * amounts or stepped with minus and plus buttons. Both paths write the shared giveCount and then
 * call updateCount, which redraws the number and the total price. Confirming hands the course and
 * the displayed number to the registered listener.
 */
package com.quanevan.cheese.module.course.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.OnClick
import com.quanevan.cheese.R
import com.quanevan.cheese.base.BaseDialog
import com.quanevan.cheese.module.course.adapter.CourseGiveCountStrategy
import com.quanevan.cheese.module.course.bean.CourseBean
import com.quanevan.cheese.module.course.bean.CourseGiveBean
import com.quanevan.cheese.utils.DensityUtils
import com.quanevan.cheese.utils.PriceSpanBuilder
import com.quanevan.cheese.utils.RoundedImageView
import com.quanevan.cheese.utils.ScreenUtils
import com.quanevan.cheese.view.PFMTextView
import com.quanevan.cheese.widget.helper.ToastManager
import com.quanevan.cheese.widget.image.ImageLoader
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter

/**
 * 课程赠送 —— 课程Dialog
 */
class CourseGiveDialog(context: Context, courseInfo1: CourseBean)
    : BaseDialog(context) {

    private val courseInfo: CourseBean = courseInfo1
    /**
     * Starts at 1 to match the preset that is checked at first; the grid and the step buttons both
     * write this value.
     */
    private var giveCount = 1
    private var courseGiveOnClickListener: CourseGiveOnClickListener? = null

    override fun layoutId(): Int {
        return R.layout.dialog_course_give
    }

    @SuppressLint("SetTextI18n")
    override fun onContentViewSet() {
        // The dialog is widened to the screen width and pinned to the bottom, with the
        // BottomDialog animation style.
        window!!.attributes.width = ScreenUtils.getSystemWidth()
        window!!.setGravity(Gravity.BOTTOM)
        window!!.setWindowAnimations(R.style.BottomDialog)

        // 显示课程信息
        ImageLoader.with(context).load(courseInfo.cover)
            .into(findViewById<RoundedImageView>(R.id.img_head))
        findViewById<PFMTextView>(R.id.tv_title).text = courseInfo.name
        findViewById<TextView>(R.id.tv_desc).text = courseInfo.des
        // 计算价格
        findViewById<PFMTextView>(R.id.tv_price).text =
            PriceSpanBuilder.buildSimplePriceSpan(courseInfo.discountPrice).build()

        // 显示赠送数量列表
        val courseGiveCountStrategy = CourseGiveCountStrategy()
        // These are the preset gift counts, and only the first starts checked. The step buttons
        // change giveCount without touching these check flags.
        val item = ArrayList<CourseGiveBean>()
        item.add(CourseGiveBean(1, true))
        item.add(CourseGiveBean(2, false))
        item.add(CourseGiveBean(3, false))
        item.add(CourseGiveBean(4, false))
        item.add(CourseGiveBean(20, false))
        item.add(CourseGiveBean(50, false))
        val adapter = FasterAdapter.Builder<CourseGiveBean>()
            .fillData(item, courseGiveCountStrategy)
            .loadMoreEnabled(false)
            .build()
        findViewById<RecyclerView>(R.id.recycler_content).setPadding(DensityUtils.DP_8, 0, DensityUtils.DP_8, 0)
        findViewById<RecyclerView>(R.id.recycler_content).setHasFixedSize(true)
        // With four columns, the six presets fill two rows of four and two.
        findViewById<RecyclerView>(R.id.recycler_content).layoutManager =
            GridLayoutManager(context, 4)
        findViewById<RecyclerView>(R.id.recycler_content).adapter = adapter
        findViewById<RecyclerView>(R.id.recycler_content).overScrollMode = View.OVER_SCROLL_NEVER
        adapter.setOnItemClickListener(object : FasterAdapter.OnItemClickListener2 {
            override fun onItemClick(
                parent: FasterAdapter<*>?,
                view: View?,
                position: Int
            ) {
                // Every flag is cleared before the tapped one is set, so exactly one preset stays
                // checked. notifyDataSetChanged then redraws all cells.
                for (giveBean: CourseGiveBean in adapter.getList()) {
                    // 清空全部选中状态
                    giveBean.isCheck = false
                }
                // 设置新的选中状态
                (adapter.getListItem(position) as CourseGiveBean).isCheck = true
                adapter.notifyDataSetChanged()
                // For example, tapping the fifth cell sets giveCount to 20, and updateCount shows
                // 20 times the discount price.
                giveCount = (adapter.getListItem(position) as CourseGiveBean).item
                updateCount(giveCount)
            }
        })
    }

    /**
     * The spread operator passes the four view ids to the annotation as varargs.
     */
    @OnClick(*intArrayOf(
        R.id.img_ref, R.id.img_add,
        R.id.btn_confirm, R.id.btn_cancel
    ))
    fun onClick(view: View) {
        when (view.id) {
            R.id.btn_cancel -> {
                dismiss()
            }
            R.id.img_ref -> {
                // Decrement stops at 1: at 1 the count stays 1, at 4 it becomes 3.
                val number = if (giveCount > 1) {
                    giveCount - 1
                } else {
                    giveCount
                }
                giveCount = number
                updateCount(number)
            }
            R.id.img_add -> {
                // Increment has no upper bound.
                giveCount += 1
                updateCount(giveCount)
            }
            R.id.btn_confirm -> {
                // Counts below 1 are refused with a toast; the listener is not called.
                if (giveCount < 1) {
                    ToastManager.getInstance().showText("请选择赠送数量")
                    return
                }
                // The count is passed as the tv_number text, not as giveCount. Each updateCount
                // call writes giveCount into that view. If no listener is set, nothing happens.
                courseGiveOnClickListener?.onCourseBuyClick(courseInfo,
                    findViewById<TextView>(R.id.tv_number).text.toString()
                )
            }
        }
    }

    /**
     * The total price is discountPrice times count, so a count of 3 shows three times the unit
     * discount price.
     */
    fun updateCount(count: Int) {
        findViewById<TextView>(R.id.tv_number).text = count.toString()
        // 计算价格
        findViewById<PFMTextView>(R.id.tv_price).text =
            PriceSpanBuilder.buildSimplePriceSpan(
                courseInfo.discountPrice * count).build()
    }

    fun setCourseBuyOnClickListener(onClick: CourseGiveOnClickListener) {
        // Only the first listener is kept; later calls are ignored.
        if (courseGiveOnClickListener == null) {
            courseGiveOnClickListener = onClick
        }
    }

    /**
     * 课程信息点击监听
     */
    interface CourseGiveOnClickListener {
        /**
         * buyCount arrives as text, not as a number.
         */
        fun onCourseBuyClick(courseInfo: CourseBean, buyCount: String)
    }

}
