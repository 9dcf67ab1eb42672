/*
 * Shows every live room in a two-column grid with pull-to-refresh and load-more, and opens a room
 * when an item is tapped. The refresh layout's gestures call the presenter's first-page or
 * next-page load, and the results come back through the contract callbacks. Those callbacks fill
 * or extend the shared adapter and close the refresh or load-more state. The adapter and strategy
 * are lateinit, so they must be built in onContentViewSet before the first load.
 */
package com.quanevan.cheese.module.heart.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.quanevan.cheese.R
import com.quanevan.cheese.base.MVPActivity
import com.quanevan.cheese.module.heart.adapter.HeartLiveListStrategy
import com.quanevan.cheese.module.heart.bean.HeartLiveBean
import com.quanevan.cheese.module.heart.contact.HeartLiveListContact
import com.quanevan.cheese.module.heart.helper.HeartFDialogUtil
import com.quanevan.cheese.module.heart.helper.HeartRoomEntry
import com.quanevan.cheese.module.heart.presenter.HeartLiveListPresenter
import com.quanevan.cheese.utils.NetworkUtils
import com.quanevan.cheese.widget.recycler.RecyclerUtils
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter
import com.quanevan.cheese.widget.recycler.adapter.ImageTextLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_heart_live_list.*

/**
 * <pre>
 *     desc   : 所有直播列表
 * </pre>
 */
class HeartLiveListActivity : MVPActivity<HeartLiveListPresenter>(),
        HeartLiveListContact.View,
        FasterAdapter.OnItemClickListener, OnRefreshLoadMoreListener {

    override fun layoutId() = R.layout.activity_heart_live_list

    private lateinit var adapter: FasterAdapter<HeartLiveBean>
    private lateinit var strategy: HeartLiveListStrategy

    // Builds the list in this order: refresh listener, grid, strategy, adapter, then the first
    // load. The first load comes last because its callbacks use the adapter and strategy fields.
    override fun onContentViewSet(savedInstanceState: Bundle?) {
        //初始化下拉和刷新控件
        swipe_layout.apply {
            setOnRefreshLoadMoreListener(this@HeartLiveListActivity)
        }
        //初始化recyclerView
        recycler_content.setHasFixedSize(true)
        recycler_content.layoutManager = GridLayoutManager(context, 2)
        strategy = HeartLiveListStrategy()
        // The adapter's own load-more footer is turned off; paging is driven only by the refresh
        // layout's load-more gesture. The empty view and the network-error view are the two
        // placeholders the callbacks switch on.
        adapter = FasterAdapter.Builder<HeartLiveBean>()
                .setLoadMoreEnabled(false)
                .setEmptyView(ImageTextLayout(context).setContentRes(R.string.heart_live_list_null)
                        .setImageRes(R.drawable.icon_dynamic_null))
                .setErrorView(context?.let { ImageTextLayout.createNetError(it) })
                .setOnItemClickListener(this)
                .build()
        recycler_content.adapter = adapter
        loadDataPage()
    }

    // Loads page one and turns pull-down refresh on. Auto load-more is turned off, so the next
    // page loads only on the user's load-more gesture.
    private fun loadDataPage() {
        presenter.loadFirstPage()
        swipe_layout.setEnableAutoLoadMore(false)
        swipe_layout.setEnableRefresh(true)
    }

    // A failed refresh first enables the empty state and then the error state. It also closes the
    // pull-down with a failure result.
    override fun onRefreshFailure(throwable: Throwable?) {
        adapter.setEmptyEnabled(true)
        swipe_layout.finishRefresh(false)
        adapter.setErrorEnabled(true)
    }

    // The empty view is enabled before the items are set, so a null or empty first page shows the
    // empty placeholder. RecyclerUtils.setItems replaces the current items using the strategy.
    override fun onRefreshSuccess(list: MutableList<HeartLiveBean>?) {
        adapter.setEmptyEnabled(true)
        swipe_layout.finishRefresh()
        RecyclerUtils.setItems(list, strategy, adapter)
    }

    override fun onLoadFailure(throwable: Throwable?) {
        swipe_layout.finishLoadMore(false)
        adapter.showLoadMoreError()
    }

    // New items are added with updateItems before the footer is closed. A null or empty page ends
    // paging: for example, an empty list calls finishLoadMoreWithNoMoreData, while three items
    // call finishLoadMore.
    override fun onLoadSuccess(list: MutableList<HeartLiveBean>?) {
        RecyclerUtils.updateItems(list, strategy, adapter)
        if (list?.isNotEmpty() == true)
            swipe_layout.finishLoadMore()//完成加载
        else swipe_layout.finishLoadMoreWithNoMoreData()//完成加载并标记没有更多数据
    }

    override fun startRefresh() {}

    override fun onRefresh(refreshLayout: RefreshLayout) {
        presenter.loadFirstPage()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        presenter.loadNextPage()
    }

    // Checks the network first; when offline it shows the error dialog and does not open the room.
    // The position is looked up in this activity's own adapter field, not the adapters argument.
    override fun onItemClick(adapters: FasterAdapter<*>?, convertView: View?, adapterPosition: Int) {
        if (!NetworkUtils.isConnected()) {
            HeartFDialogUtil.netError(context)
            return
        }
        val bean = adapter.getItem(adapterPosition)
        HeartRoomEntry.enterRoom(this, bean.formatPourBean())
    }
}
