/*
 * Shows a paged list of topics inside a pull-to-refresh layout and opens a topic's list page when
 * a row is tapped. The layout drives loading: its refresh callback asks the presenter for the
 * first page and its load-more callback asks for the next one. The presenter answers through the
 * four success and failure callbacks, which close the layout's spinner and pass the items to the
 * adapter with the shared row strategy. The empty view is built disabled and is only enabled once
 * a refresh answers. An event tagged "dynamic_hot" runs the whole load again.
 */
package com.quanevan.cheese.module.dynamic.fragment

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.quanevan.cheese.R
import com.quanevan.cheese.base.MVPFragment
import com.quanevan.cheese.event.Event
import com.quanevan.cheese.module.dynamic.activity.TopicListActivity
import com.quanevan.cheese.module.dynamic.adapter.HotDynamicStrategy
import com.quanevan.cheese.module.dynamic.bean.TopicBean
import com.quanevan.cheese.module.index.contract.AllTopicContract
import com.quanevan.cheese.module.index.presenter.AllTopicPresenter
import com.quanevan.cheese.widget.recycler.RecyclerUtils
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter
import com.quanevan.cheese.widget.recycler.adapter.ImageTextLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_qa_dynamic.*

/**
 * 热门: the hot topics, each opening its topic page.
 */
class HotDynamicFragment : MVPFragment<AllTopicPresenter>(), AllTopicContract.View, FasterAdapter.OnItemClickListener, OnLoadMoreListener, OnRefreshListener {

    // Both are set up in onViewCreated; the strategy is passed with every batch of items, so each
    // topic row is bound the same way.
    private lateinit var adapter: FasterAdapter<TopicBean>
    private lateinit var strategy: HotDynamicStrategy

    override fun layoutId(): Int {
        return R.layout.fragment_qa_dynamic
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        swipe_layout.setBackgroundColor(ContextCompat.getColor(context!!, R.color.dark_f8f8f8))
        swipe_layout.setOnRefreshListener(this)
        swipe_layout.setOnLoadMoreListener(this)
        recycler_content.setHasFixedSize(true)
        recycler_content.layoutManager = LinearLayoutManager(context!!)
        strategy = HotDynamicStrategy()
        // Item taps come back to onItemClick, and the error view is the shared network-error
        // layout.
        adapter = FasterAdapter.Builder<TopicBean>().setEmptyEnabled(false).setEmptyView(ImageTextLayout(context).setContentRes(R.string.dynamic_mine_null).setImageRes(R.drawable.icon_dynamic_null)).setErrorView(context?.let { ImageTextLayout.createNetError(it) }).setOnItemClickListener(this).build()
        recycler_content.adapter = adapter
        loadPageData()
    }

    private fun loadPageData() {
        // Starts a refresh as if the user had pulled, which lands in onRefresh and so in the
        // presenter's first page.
        swipe_layout.autoRefresh()
        // Next pages load only when the user pulls up, and that pull stays allowed even when the
        // first page is shorter than the screen.
        swipe_layout.setEnableAutoLoadMore(false)
        swipe_layout.setEnableLoadMoreWhenContentNotFull(true)
    }

    override fun onRefreshFailure(throwable: Throwable?) {
        adapter.setEmptyEnabled(true)
        swipe_layout.finishRefresh(false)
        adapter.setErrorEnabled(true)
    }

    override fun onRefreshSuccess(data: MutableList<TopicBean>?) {
        adapter.setEmptyEnabled(true)
        swipe_layout.finishRefresh()
        RecyclerUtils.setItems(data, strategy, adapter)
    }

    override fun onLoadFailure(throwable: Throwable?) {
        swipe_layout.finishLoadMore(false)
        adapter.showLoadMoreError()
    }

    override fun onLoadSuccess(data: MutableList<TopicBean>?) {
        RecyclerUtils.updateItems(data, strategy, adapter)
        // A null or empty page marks the end, so the footer stops offering more; for example, a
        // page of 0 topics after two full pages ends paging.
        if (data != null && data.isNotEmpty()) {
            swipe_layout.finishLoadMore()
        } else {
            swipe_layout.finishLoadMoreWithNoMoreData()
        }
    }

    override fun startRefresh() {
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        presenter.loadFirstPage()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        presenter.loadNextPage()
    }

    override fun onItemClick(adapters: FasterAdapter<*>?, view: View?, listPosition: Int) {
        // The item at listPosition in the adapter's data is handed to the topic page.
        TopicListActivity.startSelf(activity, adapter.getListItem(listPosition))
    }

    override fun onEventReceived(event: Event<*>) {
        super.onEventReceived(event)
        when (event.tag) {
            "dynamic_hot" -> loadPageData()
        }
    }
}
