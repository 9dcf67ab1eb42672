/*
 * Shows a paged list of question-and-answer dynamic items in a pull-to-refresh RecyclerView,
 * driven by DynamicPresenterImpl through the DynamicContact view callbacks. onViewCreated wires
 * the refresh layout, the adapter with MineQAStrategy and the presenter's label, then starts an
 * automatic refresh. The presenter answers with onRefreshSuccess/Failure or onLoadSuccess/Failure,
 * which pass items through RecyclerUtils and close the refresh or load-more state. Row taps open
 * detail or topic screens, and warm taps toggle state through the presenter and patch the cached
 * bean in place. An event tagged "dynamic_qa" reloads from the first page.
 */
package com.quanevan.cheese.module.dynamic.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import com.quanevan.cheese.App
import com.quanevan.cheese.R
import com.quanevan.cheese.base.Callback
import com.quanevan.cheese.base.MVPFragment
import com.quanevan.cheese.event.Event
import com.quanevan.cheese.module.dynamic.activity.DynamicDetailActivity
import com.quanevan.cheese.module.dynamic.activity.TopicListActivity
import com.quanevan.cheese.module.dynamic.bean.DynamicItemBean
import com.quanevan.cheese.module.dynamic.bean.DynamicWarmItemBean
import com.quanevan.cheese.module.dynamic.contract.DynamicContact
import com.quanevan.cheese.module.dynamic.contract.MineDynamicOnClickListener
import com.quanevan.cheese.module.dynamic.presenter.DynamicPresenterImpl
import com.quanevan.cheese.module.dynamic.adapter.MineQAStrategy
import com.quanevan.cheese.ui.activity.LoginActivity
import com.quanevan.cheese.utils.DensityUtils
import com.quanevan.cheese.utils.EndlessScrollListener
import com.quanevan.cheese.utils.RecyclerShimmer
import com.quanevan.cheese.widget.recycler.LinearItemDecoration
import com.quanevan.cheese.widget.recycler.RecyclerUtils
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter
import com.quanevan.cheese.widget.recycler.adapter.ImageTextLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_qa_dynamic.*

/**
 * @desc 问答
 */
class QADynamicFragment : MVPFragment<DynamicPresenterImpl>(), DynamicContact.View, MineDynamicOnClickListener, FasterAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    // Built in onViewCreated; the list position from click callbacks indexes into it.
    private lateinit var adapter: FasterAdapter<DynamicItemBean>
    // Receives this fragment as its click listener, so label and warm taps inside rows reach
    // onLabelClick and onWarningClick.
    private lateinit var strategy: MineQAStrategy
    // Shimmer placeholder over the list, hidden by either refresh callback once the first page
    // resolves.
    private lateinit var skeletonScreen: RecyclerViewSkeletonScreen

    override fun layoutId(): Int {
        return R.layout.fragment_qa_dynamic
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        swipe_layout.setOnRefreshListener(this)
        swipe_layout.setOnLoadMoreListener(this)
        recycler_content.setHasFixedSize(true)
        // The same manager is handed to EndlessScrollListener below so it can track scroll
        // position.
        val cst = LinearLayoutManager(context!!)
        recycler_content.layoutManager = cst
        recycler_content.addItemDecoration(LinearItemDecoration.Builder()
                .setBottomHeight(DensityUtils.DP_1)
                .setBackgroundColor(Color.WHITE)
                .setDividerColor(ContextCompat.getColor(context!!, R.color.color_v2_f7fafc))
                .build())
        strategy = MineQAStrategy()
        strategy.setMineDynamicOnClickListener(this)
        // The adapter's own load-more footer is off; next pages come from the scroll listener and
        // the refresh layout instead.
        adapter = FasterAdapter.Builder<DynamicItemBean>()
                .setEnableLoadMore(false)
                .setEmptyView(ImageTextLayout(context)
                        .setContentRes(R.string.dynamic_null)
                        .setImageRes(R.drawable.icon_follow_null)
                )
                .setNetErrorView(context?.let { ImageTextLayout.createNetError(it) })
                .setOnItemClickListener(this)
                .build()
        recycler_content.adapter = adapter
        adapter.setOnItemClickListener(this)
        // The label is set before the first load so the first fetch already uses it.
        presenter.setLabel(4, false)
        loadPageData()

        // Requests the next page on scroll, independent of the refresh layout's load-more, which
        // loadPageData turns off.
        recycler_content.addOnScrollListener(object : EndlessScrollListener(cst) {
            override fun onLoadMore(i: Int) {
                presenter.loadNextPage()
            }
        })
        // Applied last, after the adapter is attached, since the shimmer wraps that adapter.
        skeletonScreen = RecyclerShimmer.applyShimmer(recycler_content, adapter, R.layout.view_skeleton_dynamic_qa)
    }

    // autoRefresh fires onRefresh, which asks the presenter for the first page; load-more on the
    // layout is disabled while refresh stays enabled.
    private fun loadPageData() {
        swipe_layout.autoRefresh()
        swipe_layout.setEnableLoadMore(false)
        swipe_layout.setEnableRefresh(true)
    }

    override fun onRefreshFailure(e: Throwable?) {
        adapter.setEmptyEnabled(true)
        // Passing false marks the refresh as failed, and the adapter shows its net-error view.
        swipe_layout.finishRefresh(false)
        adapter.setErrorEnabled(true)
        skeletonScreen.hide()
    }

    // setItems replaces the current rows with the new first page using the strategy.
    override fun onRefreshSuccess(list: MutableList<DynamicItemBean>?) {
        adapter.setEmptyEnabled(true)
        swipe_layout.finishRefresh()
        RecyclerUtils.setItems(list, strategy, adapter)
        skeletonScreen.hide()
    }

    override fun onLoadFailure(e: Throwable?) {
        swipe_layout.finishLoadMore(false)
        adapter.showLoadMoreError()
    }

    // Appends the page; a null or empty page marks the layout as having no more data, otherwise
    // load-more just finishes.
    override fun onLoadSuccess(list: MutableList<DynamicItemBean>?) {
        RecyclerUtils.updateItems(list, strategy, adapter)
        if (list == null || list.isEmpty()) {
            swipe_layout.finishLoadMoreWithNoMoreData()
        } else {
            swipe_layout.finishLoadMore()
        }
    }

    override fun startRefresh() {

    }

    // Pull-to-refresh always restarts from the first page.
    override fun onRefresh(refreshLayout: RefreshLayout) {
        presenter.loadFirstPage()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        presenter.loadNextPage()
    }

    // Looks the bean up from the adapter by list position rather than from the clicked view.
    override fun onItemClick(adapters: FasterAdapter<*>?, view: View?, listPosition: Int) {
        DynamicDetailActivity.startSelf(activity!!, adapter.getListItem(listPosition), 1)
    }

    override fun onLabelClick(data: DynamicItemBean, position: Int) {
        val bean = adapter.getListItem(position)
        TopicListActivity.startSelf(activity, bean)
    }

    // Logged-out users are sent to login and nothing is toggled. On callback, true adds one warm
    // and puts the current user first in warms, creating the list if null, so warmNum 3 becomes 4;
    // false subtracts one and drops the first entry. The bean is re-read from the adapter at
    // position, then that row is redrawn.
    override fun onWarningClick(data: DynamicItemBean, position: Int) {
        if (!App.isLogin()) {
            LoginActivity.launchLogin(activity)
            return
        }
        presenter.switchWarm(data.id, data.isHasWarm, object : Callback<Boolean> {
            override fun call(status: Boolean) {
                val bean = adapter.getListItem(position)
                if (status) {
                    bean.warmNum += 1
                    if (bean.warms == null) bean.warms = ArrayList()
                    bean.warms.add(0, DynamicWarmItemBean(App.user.avatar, App.user.nickname))
                } else {
                    bean.warmNum -= 1
                    bean.warms.removeAt(0)
                }
                bean.isHasWarm = status
                adapter.notifyItemChanged(position)
            }
        })
    }

    override fun onDelClick(data: DynamicItemBean, position: Int) {

    }

    // Only the "dynamic_qa" tag triggers a reload; other tags get only the base handling.
    override fun onEventReceived(event: Event<*>) {
        super.onEventReceived(event)
        when (event.tag) {
            "dynamic_qa" -> {
                loadPageData()
            }
        }
    }
}
