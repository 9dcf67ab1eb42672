/*
 * Shows a bottom-anchored dialog that lists courses, marks the one currently playing and reports
 * taps on a course to an optional listener. The constructor only stores the list, the current play
 * status and the free flag. onContentViewSet sizes the window, wires a CourseListStrategy and a
 * FasterAdapter into the RecyclerView, resets every bean's isCheck from the play status and hands
 * the list to the adapter. Row taps come back through onPlayClick, which moves the check mark and
 * then notifies the listener.
 */
package com.quanevan.cheese.module.course.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import com.quanevan.cheese.R
import com.quanevan.cheese.base.BaseDialog
import com.quanevan.cheese.module.course.adapter.CourseListStrategy
import com.quanevan.cheese.module.course.bean.CourseInfoBean
import com.quanevan.cheese.module.course.bean.CoursePlayStatus
import com.quanevan.cheese.utils.DensityUtils
import com.quanevan.cheese.utils.ScreenUtils
import com.quanevan.cheese.widget.recycler.LinearItemDecoration
import com.quanevan.cheese.widget.recycler.RecyclerUtils
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter

/**
 * 课程播放列表
 */
@SuppressLint("NonConstantResourceId")
class CourseListDialog(
    context: Context, listData: List<CourseInfoBean>, extraCoursePlay: CoursePlayStatus, extraFree: Boolean
) : BaseDialog(context), CourseListStrategy.CourseListPlayOnClickListener {

    @BindView(R.id.number)
    lateinit var number: TextView

    @BindView(R.id.recycler_content)
    lateinit var recycleCourseList: RecyclerView

    /**
     * Holds the caller's list itself, so isCheck writes below change the caller's bean objects
     * too.
     */
    private val extraListData: List<CourseInfoBean>

    private lateinit var adapterCourseList: FasterAdapter<CourseInfoBean>
    private lateinit var courseListStrategy: CourseListStrategy

    // 是否免费
    private val freeStatus: Boolean

    override fun layoutId() = R.layout.dialog_course_list

    private lateinit var courseListDialogOnClickListener: CourseListDialogOnClickListener

    /**
     * 当前播放的课程
     */
    private val coursePlayStatus: CoursePlayStatus

    init {
        this.extraListData = listData
        this.coursePlayStatus = extraCoursePlay
        this.freeStatus = extraFree
    }

    interface CourseListDialogOnClickListener {
        fun onItemClick(courseInfoBean: CourseInfoBean)
    }

    fun setCourseListDialogOnClickListener(onClick: CourseListDialogOnClickListener) {
        // Only the first listener is kept; later calls are silently ignored.
        if (!::courseListDialogOnClickListener.isInitialized) this.courseListDialogOnClickListener = onClick
    }

    @SuppressLint("SetTextI18n")
    override fun onContentViewSet() {
        // Stretches the dialog to full screen width, paired with bottom gravity to act like a
        // bottom sheet.
        this.window!!.attributes.width = ScreenUtils.getSystemWidth()
        this.window!!.setGravity(Gravity.BOTTOM)
        this.window!!.setWindowAnimations(R.style.BottomDialog)

        courseListStrategy = CourseListStrategy()
        courseListStrategy.setCourseListPlayOnClickListener(this)
        courseListStrategy.setCourseId(coursePlayStatus.id)
        recycleCourseList.setHasFixedSize(true)
        recycleCourseList.layoutManager = LinearLayoutManager(context)
        recycleCourseList.addItemDecoration(
            LinearItemDecoration.Builder().setBottomHeight(DensityUtils.DP_0_5)
                .setBottomInsetStart(DensityUtils.dpToPx(20.0f)).setBottomInsetEnd(DensityUtils.dpToPx(20.0f))
                .setBackgroundColor(Color.WHITE)
                .setDividerColor(ContextCompat.getColor(context, R.color.color_eeeeee)).build()
        )

        val builder: FasterAdapter.Builder<CourseInfoBean> = FasterAdapter.Builder()
        adapterCourseList = builder.build()

        recycleCourseList.adapter = adapterCourseList

        // Only the bean whose id matches the current course can end up checked, and only while
        // playStatus is 1; with playStatus 0 every row starts unchecked.
        for (bean in extraListData) {
            bean.isCheck = false
            if (bean.id == coursePlayStatus.id) {
                bean.isCheck = coursePlayStatus.playStatus == 1
            }
        }
        RecyclerUtils.setItems(extraListData, courseListStrategy, adapterCourseList)
        // The header label depends only on the free flag, not on the list contents.
        number.text = if (freeStatus) "免费试听" else "全部课程"
    }

    override fun onPlayClick(data: CourseInfoBean, position: Int, free: Boolean) {
        this.courseListStrategy.setCourseId(data.id)
        // The old flag is read before the loop clears all flags, so tapping the checked row
        // unchecks every row and tapping any other row leaves only that row checked.
        var itemCheck: Boolean = data.isCheck
        for (courseInfoBean in adapterCourseList.list) {
            courseInfoBean.isCheck = false
        }
        adapterCourseList.getListItem(position).isCheck = !itemCheck
        // A full refresh is used because up to two rows change state.
        adapterCourseList.notifyDataSetChanged()
        // The listener gets the tapped bean whether it was just checked or unchecked.
        if (this::courseListDialogOnClickListener.isInitialized) {
            courseListDialogOnClickListener.onItemClick(data)
        }
    }


    @OnClick(R.id.ivClose)
    fun onClick() {
        this.dismiss()
    }
}
