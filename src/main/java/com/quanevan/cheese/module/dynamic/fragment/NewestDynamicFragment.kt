/*
 * Shows a newest-first feed of dynamic items with pull-to-refresh and paging, handing all loading
 * to the presenter and taking results back through the DynamicContact.View callbacks.
 * onViewCreated builds the list, sets the presenter label and starts an auto refresh. The layout's
 * refresh calls loadFirstPage, and both the scroll listener and the layout's load-more call
 * loadNextPage. Success and failure callbacks then fill the adapter and settle the layout and
 * skeleton. Warm toggles change the shown item in place once the presenter reports the new state,
 * and a "dynamic_new" event reloads the feed.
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
import com.quanevan.cheese.base.Callback2
import com.quanevan.cheese.base.MVPFragment
import com.quanevan.cheese.chat.ChatHelper
import com.quanevan.cheese.event.Event
import com.quanevan.cheese.module.chat.activity.FaceMentorChatActivity
import com.quanevan.cheese.module.dynamic.activity.DynamicDetailActivity
import com.quanevan.cheese.module.dynamic.activity.TopicListActivity
import com.quanevan.cheese.module.dynamic.bean.DynamicItemBean
import com.quanevan.cheese.module.dynamic.bean.DynamicWarmItemBean
import com.quanevan.cheese.module.dynamic.contract.DynamicContact
import com.quanevan.cheese.module.dynamic.contract.MineDynamicOnClickListener
import com.quanevan.cheese.module.dynamic.presenter.DynamicPresenterImpl
import com.quanevan.cheese.module.dynamic.adapter.DynamicStrategyV2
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
 * 最新页.
 */
class NewestDynamicFragment : MVPFragment<DynamicPresenterImpl>(), DynamicContact.View, MineDynamicOnClickListener, FasterAdapter.OnItemClickListener, OnLoadMoreListener, OnRefreshListener {

    // Set only in onViewCreated, so presenter callbacks and clicks that use it can only be handled
    // after the view is created.
    private lateinit var adapter: FasterAdapter<DynamicItemBean>
    private lateinit var skeletonScreen: RecyclerViewSkeletonScreen
    // Passed to RecyclerUtils on every refresh and load, and also receives this fragment's item
    // click callbacks through setClickListener.
    private lateinit var strategy: DynamicStrategyV2

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // context!! throws if the fragment is detached, so this setup needs an attached fragment.
        swipe_layout.setBackgroundColor(ContextCompat.getColor(context!!, R.color.dark_f8f8f8))
        swipe_layout.setOnRefreshListener(this as OnRefreshListener)
        swipe_layout.setOnLoadMoreListener(this as OnLoadMoreListener)
        recycler_content.setHasFixedSize(true)
        val cst = LinearLayoutManager(context!!)
        recycler_content.layoutManager = cst

        //分割线
        recycler_content.addItemDecoration(
                LinearItemDecoration.Builder().setBottomHeight(DensityUtils.DP_1)
                        .setBottomInsetStart(DensityUtils.dpToPx(10f))
                        .setBottomInsetEnd(DensityUtils.dpToPx(10f))
                        .setBackgroundColor(Color.WHITE)
                        .setDividerColor(ContextCompat.getColor(context!!, R.color.color_v2_f7fafc)).build())


        strategy = DynamicStrategyV2()
        strategy.setClickListener(this)
        // The empty view starts disabled, so an empty list shows nothing before the first result
        // arrives; both refresh callbacks turn it on.
        adapter = FasterAdapter.Builder<DynamicItemBean>().setEmptyEnabled(false).setEmptyView(ImageTextLayout(context).setContentRes(R.string.dynamic_mine_null).setImageRes(R.drawable.icon_dynamic_null)).setErrorView(context?.let { ImageTextLayout.createNetError(it) }).setOnItemClickListener(this).build()
        recycler_content.adapter = adapter
        adapter.setOnItemClickListener(this)

        // Set before loadPageData, so the first page request already uses label 0.
        presenter.setLabel(0, false)
        loadPageData()
        //滚动
        recycler_content.addOnScrollListener(object : EndlessScrollListener(cst) {
            override fun onLoadMore(currentPage: Int) {
                this@NewestDynamicFragment.presenter.loadNextPage()
            }
        })
        // Applied after the adapter is attached, so it covers the list until a refresh callback
        // hides it.
        skeletonScreen = RecyclerShimmer.applyShimmer(recycler_content, adapter, R.layout.view_skeleton_dynamic_new)
    }

    fun loadPageData() {
        // Starts the layout's refresh animation, which calls onRefresh and so
        // presenter.loadFirstPage.
        swipe_layout.autoRefresh()
        // With auto load-more off, the layout only loads more on an explicit pull-up, even when
        // the content is shorter than the screen.
        swipe_layout.setEnableAutoLoadMore(false)
        swipe_layout.setEnableLoadMoreWhenContentNotFull(true)
    }

    // finishRefresh(false) ends the refresh as failed, and the error view is enabled in place of
    // the list.
    override fun onRefreshFailure(throwable: Throwable?) {
        adapter.setEmptyEnabled(true)
        swipe_layout.finishRefresh(false)
        adapter.setErrorEnabled(true)
        skeletonScreen.hide()
    }

    override fun onRefreshSuccess(data: MutableList<DynamicItemBean?>?) {
        adapter.setEmptyEnabled(true)
        swipe_layout.finishRefresh()
        // Replaces the list with this first page; the skeleton is hidden only after the items are
        // set.
        RecyclerUtils.setItems(data, strategy, adapter)
        skeletonScreen.hide()
    }

    override fun onLoadFailure(throwable: Throwable?) {
        swipe_layout.finishLoadMore(false)
        adapter.showLoadMoreError()
    }

    override fun onLoadSuccess(data: MutableList<DynamicItemBean?>?) {
        // Appends the page before the layout state is settled. An empty or null page calls
        // finishLoadMoreWithNoMoreData, which stops further pull-up loads until the layout is
        // reset.
        RecyclerUtils.updateItems(data, strategy, adapter)
        if (data != null && !data.isEmpty()) {
            swipe_layout.finishLoadMore()
        } else {
            swipe_layout.finishLoadMoreWithNoMoreData()
        }
    }

    override fun startRefresh() {
    }

    override fun layoutId(): Int {
        return R.layout.fragment_qa_dynamic
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        presenter.loadFirstPage()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        presenter.loadNextPage()
    }

    override fun onItemClick(adapters: FasterAdapter<*>?, view: View?, listPosition: Int) {
        // The item comes from the adapter at the clicked position.
        DynamicDetailActivity.startSelf(activity!!, adapter.getListItem(listPosition), 2)
    }

    override fun onDelClick(data: DynamicItemBean, position: Int) {
        FaceMentorChatActivity.start(context, ChatHelper.toChatId(data.userId))
    }

    // Uses the adapter's item at position, not the data argument.
    override fun onLabelClick(data: DynamicItemBean, position: Int) {
        TopicListActivity.startSelf(activity, adapter.getListItem(position))
    }

    override fun onWarningClick(data: DynamicItemBean, position: Int) {
        // A guest is sent to log in and no warm request is made.
        if (!App.isLogin()) { //未登录时先去登录
            LoginActivity.launchLogin(activity)
            return
        }
        // The callback gets the new warm state. For example, with warmNum 5, true gives 6 and adds
        // the user's avatar at the front, while false gives 4 and drops the first entry.
        presenter.switchWarm(data.id, data.isHasWarm, Callback2<Boolean> {
            // Read again from the adapter when the callback runs, so the change goes to whatever
            // item sits at that position then.
            val bean: DynamicItemBean = adapter.getListItem(position)
            if (it) {
                bean.warmNum = bean.warmNum + 1
                bean.warms?.add(0, DynamicWarmItemBean(App.user.avatar, App.user.nickname))
            } else {
                bean.warmNum = bean.warmNum - 1
                // This assumes the list's first entry is the current user's; a missing or empty
                // list is left as it is.
                if (!bean.warms.isNullOrEmpty()) bean.warms.removeAt(0)
            }
            bean.isHasWarm = it
            adapter.notifyItemChanged(position)
        })
    }

    override fun onEventReceived(event: Event<*>) {
        super.onEventReceived(event)
        // Only the "dynamic_new" tag is handled here; any other tag goes only to the super call.
        when (event.tag) {
            "dynamic_new" -> loadPageData()
        }
    }
}
