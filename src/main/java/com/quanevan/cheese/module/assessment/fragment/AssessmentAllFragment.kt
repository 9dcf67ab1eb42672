/*
 * Shows a pull-to-refresh, paged list of assessments whose loading is handed to a presenter. The
 * fragment passes the presenter a status read from its arguments plus a hot-filter flag, then
 * starts a refresh. The presenter answers through the View callbacks: refresh results go to the
 * list through setItems, and load-more pages through updateItems. Tapping a row opens the detail
 * screen for that row's bean. Create instances through getInstance so that the status argument
 * exists.
 */
package com.quanevan.cheese.module.assessment.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import butterknife.OnClick
import com.quanevan.cheese.R
import com.quanevan.cheese.base.MVPFragment
import com.quanevan.cheese.module.assessment.activity.AssessDetailActivity
import com.quanevan.cheese.module.assessment.adapter.AssessmentAllStrategy
import com.quanevan.cheese.module.assessment.bean.AssessmentBean
import com.quanevan.cheese.module.assessment.bean.MineAssessTypeBean
import com.quanevan.cheese.module.assessment.contact.AssessmentAllContact
import com.quanevan.cheese.module.assessment.presenter.AssessmentAllPresenter
import com.quanevan.cheese.widget.recycler.RecyclerUtils
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter
import com.quanevan.cheese.widget.recycler.adapter.ImageTextLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_assessment_all.*

@SuppressLint("SetTextI18n", "NonConstantResourceId")
class AssessmentAllFragment : MVPFragment<AssessmentAllPresenter>(), AssessmentAllContact.View, FasterAdapter.OnItemClickListener, OnLoadMoreListener, OnRefreshListener {
    override fun layoutId(): Int {
        return R.layout.fragment_assessment_all
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        swipe_layout.setOnRefreshListener(this)
        swipe_layout.setOnLoadMoreListener(this)
        recycler_content.setHasFixedSize(true)
        recycler_content.setLayoutManager(LinearLayoutManager(context))
        assessmentStrategy = AssessmentAllStrategy()
        // The empty view starts disabled so it cannot appear before the first response arrives;
        // both refresh callbacks switch it on.
        assessmentAdapter = FasterAdapter.Builder<AssessmentBean>()
                .emptyEnabled(false)
                .emptyView(ImageTextLayout(context)
                        .setContent("还没有测评更新噢～")
                        .setImageRes(R.drawable.icon_course_list_page_empty))
                .errorView(context?.let { ImageTextLayout.createNetError(it) })
                .itemClickListener(this)
                .build()
        recycler_content.setAdapter(assessmentAdapter)
        assessmentAdapter.setOnItemClickListener(this)
        // This throws if the fragment was built without arguments, and a missing STATUS key gives
        // -1. It must run before autoRefresh so that the first load uses these params.
        presenter.setParams(arguments!!.getInt(STATUS, -1), checkHot)
        // Load more starts only when the user pulls up, and it is allowed even when the list is
        // shorter than the screen.
        swipe_layout.setEnableAutoLoadMore(false)
        swipe_layout.setEnableLoadMoreWhenContentNotFull(true)
        // autoRefresh makes the layout call onRefresh, which calls presenter.refresh; this
        // performs the first load.
        swipe_layout.autoRefresh()
    }

    public override fun startRefresh() {}
    public override fun onRefresh(refreshLayout: RefreshLayout) {
        presenter.refresh()
    }

    public override fun onLoadMore(refreshLayout: RefreshLayout) {
        presenter.loadMore()
    }

    public override fun setTotalCount(total: Int) {
        tv_count.setText("共" + total + "个测评")
    }

    public override fun loadTypeList(listType: List<MineAssessTypeBean>) {}
    // Refresh error path: the refresh indicator ends as failed and the adapter shows its error
    // view.
    public override fun onLoadFailure(throwable: Throwable?) {
        assessmentAdapter.setEmptyEnabled(true)
        swipe_layout.finishRefresh(false)
        assessmentAdapter.setErrorEnabled(true)
    }

    public override fun onLoadSuccess(data: MutableList<AssessmentBean>?) {
        assessmentAdapter.setEmptyEnabled(true)
        swipe_layout.finishRefresh()
        RecyclerUtils.setItems(data, assessmentStrategy, assessmentAdapter)
    }

    // Despite its name, this method ends the load-more indicator, not the refresh indicator, and
    // tells the adapter the page failed.
    public override fun onRefreshFailure(throwable: Throwable?) {
        swipe_layout.finishLoadMore(false)
        assessmentAdapter.loadMoreFailed()
    }

    // A null or empty page is taken as the end of the data, so the footer switches to no-more-data
    // and further pulls stop asking for pages.
    public override fun onRefreshSuccess(data: MutableList<AssessmentBean>?) {
        RecyclerUtils.updateItems(data, assessmentStrategy, assessmentAdapter)
        if (data == null || data.isEmpty()) {
            swipe_layout.finishLoadMoreWithNoMoreData()
        } else {
            swipe_layout.finishLoadMore()
        }
    }

    public override fun onItemClick(itemAdapter: FasterAdapter<*>?, view: View?, listPosition: Int) {
        // The listener is also registered through the builder, so this check makes sure only this
        // adapter's rows respond.
        if (itemAdapter == assessmentAdapter) {
            val assessmentBean = assessmentAdapter.getListItem(listPosition)
            // This throws if the fragment is no longer attached to an activity.
            AssessDetailActivity.startSelf(activity!!, assessmentBean)
        }
    }

    // Toggles the hot filter and reloads the list with it
    @OnClick(R.id.img_check)
    fun onClick() {
        // Flips checkHot and mirrors the new value into the image's selected state.
        if (checkHot) {
            checkHot = false
            img_check.isSelected = checkHot
        } else {
            checkHot = true
            img_check.isSelected = checkHot
        }
        // Sends the new filter to the presenter, then refreshes so the list reloads with it.
        presenter.setParams(arguments!!.getInt(STATUS, -1), checkHot)
        swipe_layout.autoRefresh()
    }

    private lateinit var assessmentAdapter: FasterAdapter<AssessmentBean>
    private lateinit var assessmentStrategy: AssessmentAllStrategy
    // The hot filter starts off and lives only in this field, so it is not kept in the arguments
    // or saved state.
    private var checkHot = false

    companion object {
        private const val STATUS = "status"

        @JvmStatic
        fun getInstance(status: Int): AssessmentAllFragment {
            val bundle = Bundle()
            bundle.putInt(STATUS, status)
            val fragment = AssessmentAllFragment()
            fragment.setArguments(bundle)
            return fragment
        }
    }
}
