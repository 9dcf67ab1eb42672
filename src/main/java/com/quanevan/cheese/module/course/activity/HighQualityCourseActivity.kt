/*
 * Shows a course list under a horizontal row of category tabs, with paging when the list is pulled
 * up. Setup wires three adapters into three RecyclerViews, then asks the presenter for categories
 * using the name passed in the intent. When the categories arrive, the first one is checked and
 * its first page of courses is requested. Tapping a category moves the check and reloads page one,
 * and tapping a course opens its detail screen. The presenter's refresh and load-more callbacks
 * fill or extend the course adapter and close the matching indicator on swipe_layout.
 */
package com.quanevan.cheese.module.course.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.quanevan.cheese.R
import com.quanevan.cheese.base.MVPActivity
import com.quanevan.cheese.module.course.adapter.MineCourseStrategy
import com.quanevan.cheese.module.course.adapter.MineCourseTypeItemStrategy
import com.quanevan.cheese.module.course.adapter.MineCourseTypeStrategy
import com.quanevan.cheese.module.course.bean.CourseBean
import com.quanevan.cheese.module.course.bean.MineCourseTypeBean
import com.quanevan.cheese.module.course.bean.MineCourseTypeItemBean
import com.quanevan.cheese.module.course.contract.HighQualityCourseContact
import com.quanevan.cheese.module.course.presenter.HighQualityCoursePresenter
import com.quanevan.cheese.utils.DensityUtils
import com.quanevan.cheese.utils.SystemBarUtils
import com.quanevan.cheese.widget.recycler.LinearItemDecoration
import com.quanevan.cheese.widget.recycler.RecyclerUtils
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter
import com.quanevan.cheese.widget.recycler.adapter.ImageTextLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_high_quality_course.*

/**
 * 优质课程列表
 */
@SuppressLint("NonConstantResourceId")
class
HighQualityCourseActivity : MVPActivity<HighQualityCoursePresenter>(), HighQualityCourseContact.View, FasterAdapter.OnItemClickListener, OnLoadMoreListener, OnRefreshListener {

    override fun onContentViewSet(savedInstanceState: Bundle?) {

        SystemBarUtils.setLightStatusBar(this, true)

        swipe_layout.setOnRefreshListener(this)
        swipe_layout.setOnLoadMoreListener(this)
        recycler_content.setHasFixedSize(true)

        //课程
        recycler_content.layoutManager = LinearLayoutManager(this)
        // Draws a 0.5dp bottom divider under each course row, inset 20dp on both sides, over a
        // white background.
        recycler_content.addItemDecoration(LinearItemDecoration.Builder()
            .setBottomHeight(DensityUtils.DP_0_5)
            .setBottomInsetStart(DensityUtils.dpToPx(20f))
            .setBottomInsetEnd(DensityUtils.dpToPx(20f))
            .setBackgroundColor(Color.WHITE)
            .setDividerColor(ContextCompat.getColor(context!!, R.color.color_eeeeee)).build())
        courseStrategy = MineCourseStrategy()
        // The adapter's own load-more is turned off because later pages are requested through
        // swipe_layout's load-more listener.
        courseAdapter = FasterAdapter.Builder<CourseBean>().setLoadMoreEnabled(false)
            .setEmptyView(ImageTextLayout(context).setContent("还没有课程更新噢～").setImageRes(R.drawable.icon_course_list_page_empty))
            .setNetErrorView(context?.let { ImageTextLayout.createNetError(it) })
            .setOnItemClickListener(this).build()
        recycler_content.adapter = courseAdapter
        courseAdapter.setOnItemClickListener(this)

        //课程分类
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recycler_content_type.layoutManager = layoutManager
        typeStrategy = MineCourseTypeStrategy()
        typeAdapter = FasterAdapter.Builder<MineCourseTypeBean>().build()
        typeAdapter.setOnItemClickListener(this)
        recycler_content_type.adapter = typeAdapter

        //课程栏目
        val layoutManager1 = LinearLayoutManager(this)
        layoutManager1.orientation = LinearLayoutManager.HORIZONTAL
        recycler_content_type_item.layoutManager = layoutManager1
        typeItemStrategy = MineCourseTypeItemStrategy()
        typeItemAdapter = FasterAdapter.Builder<MineCourseTypeItemBean>().build()
        typeItemAdapter.setOnItemClickListener(this)
        recycler_content_type_item.adapter = typeItemAdapter

        // The name extra is asserted non-null, so launching this screen without it throws;
        // startSelf always supplies it.
        presenter.getHighQualityType(intent.getStringExtra(EXTRA_NAME)!!)

        // Pull-to-refresh stays off, so page one is loaded only from loadTypeList or a category
        // tap, while pull-up still fetches further pages.
        swipe_layout.setEnableRefresh(false)
        swipe_layout.setEnableLoadMore(true)
    }


    override fun onRefresh(refreshLayout: RefreshLayout) {
        presenter.loadFirstPage()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        presenter.loadNextPage()
    }

    // With an empty list no category is checked and no course page is requested, so the course
    // list keeps whatever it showed before.
    override fun loadTypeList(listType: List<MineCourseTypeBean>) {
        RecyclerUtils.setItems(listType, typeStrategy, typeAdapter)
        if (listType.isNotEmpty()) {
            listType[0].isCheck = true
            presenter.setContentType(listType[0].id)
            presenter.loadFirstPage()
        }
    }

    // A failed first page shows both the network-error view and the empty view, and ends the
    // refresh indicator as failed.
    override fun onRefreshFailure(throwable: Throwable?) {
        courseAdapter.setNetErrorVisible(true)
        swipe_layout.finishRefresh(false)
        courseAdapter.setEmptyVisible(true)
    }

    override fun onRefreshSuccess(list: List<CourseBean>?) {
        courseAdapter.setNetErrorVisible(false)
        swipe_layout.finishRefresh()
        RecyclerUtils.setItems(list, courseStrategy, courseAdapter)
    }

    override fun onLoadFailure(throwable: Throwable?) {
        swipe_layout.finishLoadMore(false)
        courseAdapter.loadMoreFailed()
    }

    // A null or empty page is treated as the end of the data: finishLoadMoreWithNoMoreData stops
    // further pull-up loads, while a non-empty page only closes the indicator.
    override fun onLoadSuccess(list: List<CourseBean>?) {
        RecyclerUtils.updateItems(list, courseStrategy, courseAdapter)
        if (list != null && list.isNotEmpty()) {
            swipe_layout.finishLoadMore()
        } else {
            swipe_layout.finishLoadMoreWithNoMoreData()
        }
    }

    // Picks the branch by comparing the clicked adapter with the three fields, so it needs
    // onContentViewSet to have run first; taps in the column row do nothing.
    override fun onItemClick(itemAdapter: FasterAdapter<*>?, view: View?, listPosition: Int) {
        when (itemAdapter) {
            typeAdapter -> {
                // Shows a loading indicator with an empty message while the chosen category's
                // first page is fetched.
                showLoading("")
                // Clears every check before setting the tapped one so that exactly one category
                // stays checked; notifyDataSetChanged redraws all rows because both the old and
                // the new row change.
                typeAdapter.list.forEach { it.isCheck = false }
                typeAdapter.getListItem(listPosition).isCheck = true
                typeAdapter.notifyDataSetChanged()
                presenter.setContentType(typeAdapter.getListItem(listPosition).id)
                presenter.loadFirstPage()
            }
            typeItemAdapter -> {
            }
            courseAdapter -> {
                val item = courseAdapter.getListItem(listPosition)
                CoursePackageDetailsActivity.startSelf(this, item)
            }
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_high_quality_course
    }

    companion object {
        /**
         * Passes the id and display name as extras and replaces the default transition with a
         * slide in from the right.
         */
        fun startSelf(activity: Activity, id: String, showName: String) {
            activity.startActivity(
                Intent(activity, HighQualityCourseActivity().javaClass)
                    .putExtra(EXTRA_ID, id)
                    .putExtra(EXTRA_NAME, showName)
            )
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
        }

        private const val EXTRA_ID = "extra_id"
        private const val EXTRA_NAME = "extra_name"
    }

    // Each of these is assigned in onContentViewSet; touching one earlier throws an
    // UninitializedPropertyAccessException.
    private lateinit var typeAdapter: FasterAdapter<MineCourseTypeBean>
    private lateinit var typeStrategy: MineCourseTypeStrategy
    private lateinit var typeItemAdapter: FasterAdapter<MineCourseTypeItemBean>
    private lateinit var typeItemStrategy: MineCourseTypeItemStrategy
    private lateinit var courseAdapter: FasterAdapter<CourseBean>
    private lateinit var courseStrategy: MineCourseStrategy
    // Left empty, since page one is requested directly from loadTypeList and from category taps.
    override fun startRefresh() {}
}
