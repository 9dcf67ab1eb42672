/*
 * Shows the user's purchased courses in a pull-to-refresh list whose data comes from a presenter.
 * Pull gestures on swipe_layout call the presenter's first-page or next-page load. The presenter
 * answers through the View callbacks, which end the swipe animation and pass items through
 * RecyclerUtils with the strategy into the adapter. A footer image and a separate img_discover
 * view both open HighQualityCourseActivity, and the first page's result decides which one is
 * shown. The strategy, adapter and image fields are set in onContentViewSet, so they must exist
 * before any presenter callback arrives.
 */
package com.quanevan.cheese.module.course.activity

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import butterknife.OnClick

import com.quanevan.cheese.R
import com.quanevan.cheese.base.MVPActivity
import com.quanevan.cheese.module.course.adapter.MineCourseStrategy
import com.quanevan.cheese.module.course.bean.CourseBean
import com.quanevan.cheese.module.course.contract.MineCourseContact
import com.quanevan.cheese.module.course.presenter.MineCoursePresenter
import com.quanevan.cheese.utils.DensityUtils
import com.quanevan.cheese.utils.SystemBarUtils
import com.quanevan.cheese.widget.recycler.LinearItemDecoration
import com.quanevan.cheese.widget.recycler.RecyclerUtils
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter
import com.quanevan.cheese.widget.recycler.adapter.ImageTextLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.activity_mine_course.*

/**
@Package:        com.quanevan.cheese.module.course.activity
 */
class MineCourseActivity : MVPActivity<MineCoursePresenter>(), MineCourseContact.View, FasterAdapter.OnItemClickListener, OnRefreshLoadMoreListener {
    override fun startRefresh() {
    }

    // Holds the footer's discover image; set in onContentViewSet and dereferenced with !! in
    // onRefreshSuccess, so the footer must be inflated before the first refresh result.
    var image: ImageView? = null
    // The same strategy instance is passed to both setItems and updateItems, so every page goes
    // through the same mine-course setting.
    private lateinit var strategy: MineCourseStrategy
    private lateinit var adapter: FasterAdapter<CourseBean>
    override fun layoutId(): Int {
        return R.layout.activity_mine_course
    }

    override fun onContentViewSet(savedInstanceState: Bundle?) {
        SystemBarUtils.setLightStatusBar(this, true)
        swipe_layout.setOnRefreshLoadMoreListener(this)
        recycler_content.setHasFixedSize(true)
        recycler_content.layoutManager = LinearLayoutManager(this)
        // Draws a 0.5dp divider under each row, inset 20dp from both sides, on a white background.
        recycler_content.addItemDecoration(LinearItemDecoration.Builder()
                .setBottomHeight(DensityUtils.DP_0_5)
                .setBottomInsetStart(DensityUtils.dpToPx(20f))
                .setBottomInsetEnd(DensityUtils.dpToPx(20f))
                .setBackgroundColor(Color.WHITE)
                .setDividerColor(ContextCompat.getColor(context!!, R.color.color_eeeeee))
                .build())
        strategy = MineCourseStrategy()
        strategy.setIsMineCourse(true)
        // Adapter-level load-more is off because paging is driven by swipe_layout's pull-up; the
        // empty and error views are switched on by the callbacks below.
        adapter = FasterAdapter.Builder<CourseBean>()
                .loadMoreEnabled(false)
                .emptyView(ImageTextLayout(context)
                        .setContent("您还没有购买过课程～")
                        .setImageRes(R.drawable.icon_course_list_empty))
                .errorView(context?.let { ImageTextLayout.createNetError(it) })
                .setOnItemClickListener(this)
                .build()
        recycler_content.adapter = adapter
        adapter.setOnItemClickListener(this)
        // Inflating with the recycler as parent but not attaching it gives the footer the
        // recycler's layout params, while addFooterView does the attaching.
        val view = LayoutInflater.from(this).inflate(R.layout.view_discover_course, recycler_content, false)
        adapter.addFooterView(view)
        image = view.findViewById(R.id.img_discover1)
        image!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                HighQualityCourseActivity.startSelf(this@MineCourseActivity, "", "")
            }
        })
        // Triggers onRefresh, so the first page loads as soon as the screen opens.
        swipe_layout.autoRefresh()
        swipe_layout.setEnableAutoLoadMore(false)
        // With auto load-more off, this lets the user pull up for more even when the list does not
        // fill the screen.
        swipe_layout.setEnableLoadMoreWhenContentNotFull(true)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        presenter.loadFirstPage()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        presenter.loadNextPage()
    }

    // Marks the refresh as failed so the header shows failure, then enables the adapter's error
    // view.
    override fun onRefreshFailure(throwable: Throwable?) {
        adapter.setEmptyEnabled(true)
        swipe_layout.finishRefresh(false)
        adapter.setErrorEnabled(true)
    }

    override fun onRefreshSuccess(data: MutableList<CourseBean>?) {
        // On an empty or null first page, only the standalone img_discover is shown and the footer
        // image is hidden; otherwise the reverse, so exactly one discover entry is visible.
        if (null == data || data.isEmpty()) {
            img_discover.visibility = View.VISIBLE
            image!!.visibility = View.GONE
        } else {
            image!!.visibility = View.VISIBLE
            img_discover.visibility = View.GONE
        }
        adapter.setEmptyEnabled(true)
        swipe_layout.finishRefresh()
        RecyclerUtils.setItems(data, strategy, adapter)
    }

    override fun onLoadFailure(throwable: Throwable?) {
        swipe_layout.finishLoadMore(false)
        adapter.loadMoreFailed()
    }

    override fun onLoadSuccess(data: MutableList<CourseBean>?) {
        RecyclerUtils.updateItems(data, strategy, adapter)
        // The page is passed to updateItems before this check; a null or empty page then puts
        // swipe_layout into the no-more-data state, which stops further pull-up loads.
        if (data.isNullOrEmpty()) {
            swipe_layout.finishLoadMoreWithNoMoreData()
        } else {
            swipe_layout.finishLoadMore()
        }
    }

    override fun onItemClick(adapters: FasterAdapter<*>?, view: View?, listPosition: Int) {
        // listPosition goes straight to getListItem on this activity's adapter; the adapters
        // argument is not used.
        val courseBean = adapter.getListItem(listPosition)
        CoursePackageDetailsActivity.startSelf(this,courseBean)
    }

    // Bound to img_discover; opens the same screen with the same empty arguments as the footer
    // image.
    @OnClick(R.id.img_discover)
    fun onClick(){
        HighQualityCourseActivity.startSelf(this, "", "")
    }
}
