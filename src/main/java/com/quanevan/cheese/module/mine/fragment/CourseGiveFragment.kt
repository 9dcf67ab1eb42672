/*
 * Shows a paged list of given courses under a pull-to-refresh layout, and opens a share dialog for
 * a course when its item reports a tap. The type argument from getInstance goes to both the item
 * strategy and the presenter before the first load starts. Pull-down and pull-up gestures ask the
 * presenter for the first or next page. The View callbacks then end the layout's animation and
 * push items into the adapter through RecyclerUtils. One share dialog is built on the first tap
 * and reused afterwards.
 */
package com.quanevan.cheese.module.mine.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.quanevan.cheese.R
import com.quanevan.cheese.base.Callback2
import com.quanevan.cheese.base.MVPFragment
import com.quanevan.cheese.module.course.bean.CourseBean
import com.quanevan.cheese.module.mine.adapter.CourseGiveStrategy
import com.quanevan.cheese.module.mine.contract.CourseGiveContact
import com.quanevan.cheese.module.mine.presenter.CourseGivePresenter
import com.quanevan.cheese.ui.dialog.ShareDialog
import com.quanevan.cheese.utils.ShareUtils
import com.quanevan.cheese.widget.recycler.RecyclerUtils
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter
import com.quanevan.cheese.widget.recycler.adapter.ImageTextLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.common_swipe_recyclerview.*

/**
 * 赠送的课程列表页
 */
class CourseGiveFragment : MVPFragment<CourseGivePresenter>(), CourseGiveStrategy.GiveOnClickListener, CourseGiveContact.View, OnRefreshListener, OnLoadMoreListener {

    // Null until onViewCreated, and the result callbacks dereference it with !!, so they must not
    // arrive before the view is set up.
    private var adapter: FasterAdapter<CourseBean>? = null
    private var strategy: CourseGiveStrategy? = null

    override fun layoutId(): Int = R.layout.common_swipe_recyclerview

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        swipe_layout.setOnRefreshListener(this)
        swipe_layout.setOnLoadMoreListener(this)

        recycler_content.setHasFixedSize(true)
        recycler_content.layoutManager = LinearLayoutManager(context!!)

        strategy = CourseGiveStrategy()
        // arguments!! throws if the fragment was not built through getInstance, since that is
        // where EXTRA_TYPE is put.
        strategy!!.setType(arguments!!.getInt(EXTRA_TYPE))
        strategy!!.setGiveOnClickListener(this)
        // The empty view starts disabled so nothing shows before the first page comes back; both
        // refresh callbacks switch it on.
        adapter = FasterAdapter.Builder<CourseBean>()
                .emptyEnabled(false)
                .emptyView(ImageTextLayout(context).setContent("您还没有赠送过课程哦～").setImageRes(R.drawable.icon_course_gift_null))
                .errorView(context?.let { ImageTextLayout.createNetError(it) })
                .build()
        recycler_content.adapter = adapter

        // The presenter's type is set before loadPageData so the refresh it triggers already loads
        // the right type.
        presenter.setType(arguments!!.getInt(EXTRA_TYPE))
        loadPageData()
    }

    private fun loadPageData() {
        // autoRefresh plays the refresh animation and fires onRefresh, which calls loadFirstPage.
        swipe_layout.autoRefresh()
        // With auto load-more off, the next page is only requested when the user pulls up at the
        // bottom.
        swipe_layout.setEnableAutoLoadMore(false)
        swipe_layout.setEnableRefresh(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // finishRefresh(false) ends the animation as failed, and the adapter is switched into its
    // error state.
    override fun onRefreshFailure(throwable: Throwable?) {
        adapter!!.setEmptyEnabled(true)

        swipe_layout.finishRefresh(false)
        adapter!!.setErrorEnabled(true)
    }

    override fun onRefreshSuccess(data: MutableList<CourseBean>?) {
        adapter!!.setEmptyEnabled(true)

        swipe_layout.finishRefresh()

        RecyclerUtils.setItems(data, strategy, adapter!!)
    }

    override fun onLoadFailure(throwable: Throwable?) {
        swipe_layout.finishLoadMore(false)
        adapter!!.loadMoreFailure()
    }

    // A null or empty page is passed to updateItems first and then treated as the end of the data,
    // so load-more stops offering more.
    override fun onLoadSuccess(data: MutableList<CourseBean?>?) {
        RecyclerUtils.updateItems(data, strategy, adapter!!)
        if (data == null || data.isEmpty()) {
            swipe_layout.finishLoadMoreWithNoMoreData()
        } else {
            swipe_layout.finishLoadMore()
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        presenter.loadFirstPage()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        presenter.loadNextPage()
    }

    private var shareDialog: ShareDialog? = null
    // The course of the last tap; the dialog is built once, so its listener reads this.
    private var shareCourse: CourseBean? = null

    // The tapped course is stored before the dialog is shown, so a reused dialog shares this
    // course rather than an earlier one.
    override fun giveListenClick(data: CourseBean) {
        shareCourse = data
        if (shareDialog == null) {
            shareDialog = ShareDialog(context)
            shareDialog!!.setOnShareSelectListener(object : Callback2<Int> {
                override fun call(shareType: Int) {
                    // The selected share type arrives as the position of the picked entry.
                    shareTo(shareType)
                }

                fun shareTo(shareType: Int) {
                    val course = shareCourse!!
                    ShareUtils.shareWeb(activity!!,
                            course.shareUrl,
                            course.name,
                            course.cover,
                            course.des,
                            shareType,
                            ShareUtils.ShareType.COURSE,
                            null)
                }
            })
        }
        shareDialog!!.show()

    }

    override fun startRefresh() {

    }

    companion object {
        private const val EXTRA_TYPE = "extra_type"

        /**
         * Builds the fragment with the type in its arguments, which onViewCreated reads back with
         * EXTRA_TYPE.
         */
        @JvmStatic
        fun getInstance(type: Int): CourseGiveFragment {
            val bundle = Bundle()
            bundle.putInt(EXTRA_TYPE, type)
            val fragment = CourseGiveFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
