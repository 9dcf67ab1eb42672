/*
 * Shows the signed-in user's own dynamic posts in a refreshable, paged list and handles their
 * delete, label and warm actions. onViewCreated must run first: it assigns the lateinit adapter
 * and strategy, configures the presenter, and starts the first refresh. Pull-to-refresh calls
 * loadFirstPage, and load-more calls loadNextPage; the presenter answers through
 * onRefreshSuccess/Failure or onLoadSuccess/Failure. Row actions arrive through
 * MineDynamicOnClickListener because the strategy is given this fragment as its listener. An event
 * tagged "dynamic_mine" restarts the whole load.
 */
package com.quanevan.cheese.module.dynamic.fragment

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quanevan.cheese.App
import com.quanevan.cheese.R
import com.quanevan.cheese.base.Callback2
import com.quanevan.cheese.base.MVPFragment
import com.quanevan.cheese.event.Event
import com.quanevan.cheese.module.dynamic.activity.DynamicDetailActivity
import com.quanevan.cheese.module.dynamic.activity.TopicListActivity
import com.quanevan.cheese.module.dynamic.bean.DynamicItemBean
import com.quanevan.cheese.module.dynamic.bean.DynamicWarmItemBean
import com.quanevan.cheese.module.dynamic.contract.DynamicContact
import com.quanevan.cheese.module.dynamic.contract.MineDynamicOnClickListener
import com.quanevan.cheese.module.dynamic.dialog.CommonDelDialog
import com.quanevan.cheese.module.dynamic.presenter.DynamicPresenterImpl
import com.quanevan.cheese.module.dynamic.adapter.DynamicStrategyV2
import com.quanevan.cheese.ui.activity.LoginActivity
import com.quanevan.cheese.utils.DensityUtils
import com.quanevan.cheese.utils.EndlessScrollListener
import com.quanevan.cheese.widget.recycler.LinearItemDecoration
import com.quanevan.cheese.widget.recycler.RecyclerUtils
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter
import com.quanevan.cheese.widget.recycler.adapter.ImageTextLayout
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

/**
 * 我的动态
 */
class MineDynamicFragment : MVPFragment<DynamicPresenterImpl>(),
    DynamicContact.View, MineDynamicOnClickListener,FasterAdapter.OnItemClickListener,
    OnLoadMoreListener, OnRefreshListener {

    /**
     * Built with the empty view turned off, so nothing shows as empty until the first refresh
     * result turns it on.
     */
    private lateinit var adapter: FasterAdapter<DynamicItemBean>
    /**
     * The same strategy instance renders rows and is handed to RecyclerUtils on every page, with
     * mine mode on so rows show owner actions.
     */
    private lateinit var strategy: DynamicStrategyV2


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<SmartRefreshLayout>(R.id.swipe_layout).setBackgroundColor(ContextCompat.getColor(context!!, R.color.dark_f8f8f8))
        requireView().findViewById<SmartRefreshLayout>(R.id.swipe_layout).setOnRefreshListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.swipe_layout).setOnLoadMoreListener(this)
        requireView().findViewById<RecyclerView>(R.id.recycler_content).setHasFixedSize(true)

        // Kept in a local so the EndlessScrollListener below can read scroll positions from the
        // same manager.
        val cst = LinearLayoutManager(context!!)
        requireView().findViewById<RecyclerView>(R.id.recycler_content).layoutManager = cst

        requireView().findViewById<RecyclerView>(R.id.recycler_content).addItemDecoration(LinearItemDecoration.Builder()
            .setBottomHeight(DensityUtils.DP_0_5)
            .setDividerColor(ContextCompat.getColor(context!!, R.color.color_eeeeee))
            .build())

        strategy = DynamicStrategyV2()
        strategy.setMineMode(true)
        strategy.setClickListener(this)
        adapter = FasterAdapter.Builder<DynamicItemBean>()
            .setEmptyEnabled(false)
            .setEmptyView(ImageTextLayout(context).setContentRes(R.string.dynamic_mine_null).setImageRes(R.drawable.icon_dynamic_null))
            .setErrorView(context?.let { ImageTextLayout.createNetError(it) })
            .setOnItemClickListener(this)
            .build()

        requireView().findViewById<RecyclerView>(R.id.recycler_content).adapter = adapter
        adapter.setOnItemClickListener(this)
        // Set before loadPageData so the first page is fetched with this configuration.
        presenter.setLabel(3, false)

        // This is a second load-more trigger besides the SmartRefreshLayout footer; both call
        // loadNextPage.
        requireView().findViewById<RecyclerView>(R.id.recycler_content).addOnScrollListener(object : EndlessScrollListener(cst) {
            override fun onLoadMore(page: Int) {
                presenter.loadNextPage()
            }
        })
        loadPageData()
    }

    override fun layoutId(): Int {
        return R.layout.fragment_qa_dynamic
    }

    private fun loadPageData() {
        // autoRefresh leads to onRefresh, which calls loadFirstPage; it is also reached again from
        // the "dynamic_mine" event.
        requireView().findViewById<SmartRefreshLayout>(R.id.swipe_layout).autoRefresh()
        // Auto load-more is off, so the footer loads only when pulled; scrolling still pages
        // through the EndlessScrollListener.
        requireView().findViewById<SmartRefreshLayout>(R.id.swipe_layout).setEnableAutoLoadMore(false)
        // Lets load-more run even when the first page does not fill the screen.
        requireView().findViewById<SmartRefreshLayout>(R.id.swipe_layout).setEnableLoadMoreWhenContentNotFull(true)
    }

    override fun onRefreshFailure(e: Throwable?) {
        // Enabled only now, so an empty result can show the empty view rather than a blank list
        // before the first answer.
        adapter.setEmptyEnabled(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.swipe_layout).finishRefresh(false)
        adapter.setErrorEnabled(true)
    }

    override fun onRefreshSuccess(list: MutableList<DynamicItemBean?>?) {
        adapter.setEmptyEnabled(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.swipe_layout).finishRefresh()
        // Replaces the list contents with the first page, rendered by the strategy cast to the
        // delegate type RecyclerUtils expects.
        RecyclerUtils.setItems(list, strategy as ItemViewDelegate<DynamicItemBean>?, adapter)
    }

    override fun onLoadFailure(e: Throwable?) {
        requireView().findViewById<SmartRefreshLayout>(R.id.swipe_layout).finishLoadMore(false)
        adapter.loadMoreFailed()
    }

    override fun onLoadSuccess(list: MutableList<DynamicItemBean?>?) {
        // Appends the page to the existing items, unlike setItems on refresh.
        RecyclerUtils.updateItems(list, strategy as ItemViewDelegate<DynamicItemBean>?, adapter)
        // A null or empty page ends paging with the no-more-data footer; any non-empty page leaves
        // load-more open.
        if (list != null && list.isNotEmpty()) {
            requireView().findViewById<SmartRefreshLayout>(R.id.swipe_layout).finishLoadMore()
        }else {
            requireView().findViewById<SmartRefreshLayout>(R.id.swipe_layout).finishLoadMoreWithNoMoreData()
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
        // listPosition is resolved through the adapter's own list lookup before opening the detail
        // screen.
        DynamicDetailActivity.startSelf(activity!!, adapter.getListItem(listPosition) as DynamicItemBean, 5)
    }


    override fun onDelClick(data: DynamicItemBean, position: Int) {
        val dialog = CommonDelDialog(context!!)
        dialog.setOnDelClickListener(object : CommonDelDialog.OnDelClickListener {
            override fun onDelClick() {
                // delDynamic calls back only when the delete succeeds (with false). The row is
                // looked up by its current position in the list, and the dialog stays open until
                // this callback runs.
                presenter.delDynamic(data.id, object : Callback2<Boolean> {
                    override fun call(ret: Boolean) {
                        // The row is found by object identity, not by the position given at click
                        // time, so earlier removals that shifted rows do not matter. If the item
                        // is no longer in the list, for example after a refresh replaced it,
                        // nothing is removed but the dialog still closes.
                        val index = (0 until adapter.items.size).firstOrNull { adapter.getListItem(it) === data }
                        if (index != null) {
                            adapter.items.removeAt(index)
                            adapter.notifyItemRemoved(index)
                        }
                        dialog.dismiss()
                    }
                })
            }
        })
        dialog.show()
    }

    override fun onLabelClick(data: DynamicItemBean, position: Int) {
        // The topic screen receives the adapter's item at the clicked position, not the data
        // argument.
        TopicListActivity.startSelf(activity as Activity?, adapter.getListItem(position))
    }

    override fun onWarningClick(data: DynamicItemBean, position: Int) {
        // Signed-out users are sent to login and the warm state is not touched.
        if (App.isLogin()) {
            presenter.switchWarm(data.id, data.isHasWarm, object : Callback2<Boolean> {
                override fun call(ret: Boolean) {
                    // The bean is read from the adapter at the position captured at click time.
                    // Example: ret true with warmNum 4 gives 5, with the current user's avatar and
                    // nickname added at index 0. A false result goes back to 4 and drops index 0.
                    val bean = adapter.getListItem(position) as DynamicItemBean
                    if (ret) {
                        bean.warmNum += 1
                        bean.warms.add(0, DynamicWarmItemBean(App.user.avatar, App.user.nickname))
                    } else {
                        bean.warmNum -= 1
                        bean.warms.removeAt(0)
                    }
                    bean.isHasWarm = ret
                    // Only this row is rebound, to show the new count, list and warm flag.
                    adapter.notifyItemChanged(position)
                }
            })
        } else {
            LoginActivity.launchLogin(activity as Activity?)
        }
    }

    override fun onEventReceived(event: Event<*>) {
        super.onEventReceived(event)
        // Tags other than "dynamic_mine" are handled only by the superclass.
        when (event.tag) {
            "dynamic_mine" -> loadPageData()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
