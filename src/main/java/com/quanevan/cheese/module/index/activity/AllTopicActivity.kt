/*
 * Shows a list of topics in a pull-to-refresh layout. Pulling down calls the presenter's
 * loadFirstPage and pulling up calls loadNextPage. The presenter answers through the four success
 * and failure callbacks, which pass rows to the adapter through RecyclerUtils with
 * AllTopicStrategy. Tapping a row opens TopicListActivity for that topic.
 */
package com.quanevan.cheese.module.index.activity

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.quanevan.cheese.R
import com.quanevan.cheese.base.MVPActivity
import com.quanevan.cheese.module.dynamic.activity.TopicListActivity
import com.quanevan.cheese.module.dynamic.bean.TopicBean
import com.quanevan.cheese.module.index.adapter.AllTopicStrategy
import com.quanevan.cheese.module.index.contract.AllTopicContract
import com.quanevan.cheese.module.index.presenter.AllTopicPresenter
import com.quanevan.cheese.utils.SystemBarUtils
import com.quanevan.cheese.widget.recycler.RecyclerUtils
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter
import com.quanevan.cheese.widget.recycler.adapter.ImageTextLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_all_topic.*

class AllTopicActivity : MVPActivity<AllTopicPresenter>(),
        AllTopicContract.View,
        FasterAdapter.OnItemClickListener,
        OnRefreshLoadMoreListener{
    override fun startRefresh() {
        // Intentionally empty
    }

    // Both fields are set only in onContentViewSet, so any callback that runs before it throws
    // UninitializedPropertyAccessException.
    private lateinit var adapter: FasterAdapter<TopicBean>
    private lateinit var strategy: AllTopicStrategy

    override fun onContentViewSet(savedInstanceState: Bundle?) {
        SystemBarUtils.setLightStatusBar(this, true)
        // The !! throws if context is null at this point.
        swipe_layout.setBackgroundColor(ContextCompat.getColor(context!!, R.color.color_v2_fff7f7fa))
        //设置监听事件
        swipe_layout.setOnRefreshLoadMoreListener(this)
        recycler_content.setHasFixedSize(true)
        recycler_content.layoutManager = LinearLayoutManager(this)
        strategy = AllTopicStrategy()
        // The empty view starts disabled so the "no topics" image does not show before the first
        // response arrives. Both refresh callbacks turn it on.
        adapter = FasterAdapter.Builder<TopicBean>()
                .emptyEnabled(false)
                .emptyView(ImageTextLayout(context)
                        .setContent("暂无话题哦～")
                        .setImageRes(R.drawable.icon_dynamic_null))
                .errorView(context?.let { ImageTextLayout.createNetError(it) })
                .itemClickListener(this)
                .build()
        recycler_content.adapter = adapter
        loadPageData()
    }

    private fun loadPageData() {
        // autoRefresh fires onRefresh, so the first page loads without a pull from the user.
        swipe_layout.autoRefresh()
        swipe_layout.setEnableAutoLoadMore(false)
        // Auto load-more is off, so the user must pull up to load more. Load-more is still allowed
        // when the first page does not fill the screen.
        swipe_layout.setEnableLoadMoreWhenContentNotFull(true)
    }

    override fun onRefreshFailure(throwable: Throwable?) {
        adapter.setEmptyEnabled(true)
        swipe_layout.finishRefresh(false)
        // The error view is enabled only after the refresh indicator has been closed as failed.
        adapter.setErrorEnabled(true)
    }

    override fun onRefreshSuccess(data: List<TopicBean?>?) {
        adapter.setEmptyEnabled(true)
        swipe_layout.finishRefresh()
        RecyclerUtils.setItems(data, strategy, adapter)
    }

    override fun onLoadFailure(throwable: Throwable?) {
        swipe_layout.finishLoadMore(false)
        adapter.loadMoreFailed()
    }

    // The rows are passed to updateItems first. A null or empty page then counts as the end of the
    // list, so the footer switches to its no-more-data state.
    override fun onLoadSuccess(data: List<TopicBean>?) {
        RecyclerUtils.updateItems(data, strategy, adapter)
        if (data == null || data.isEmpty()) {
            swipe_layout.finishLoadMoreWithNoMoreData()
        } else {
            swipe_layout.finishLoadMore()
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        presenter.loadNextPage()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        presenter.loadFirstPage()
    }

    override fun onItemClick(clickedAdapter: FasterAdapter<*>?, view: View?, listPosition: Int) {
        // Looks up the item through the adapter field, not the clickedAdapter argument. The `as` cast
        // throws if the item at listPosition is null or not a TopicBean.
        val bean = adapter.getListItem(listPosition) as TopicBean
        TopicListActivity.startSelf(this, bean)
    }

    override fun layoutId(): Int {
        return R.layout.activity_all_topic
    }

}
