/*
 * Lists question-and-answer posts with pull-to-refresh and paging, and handles delete, topic and
 * warm actions on each row. SmartRefreshLayout gestures call onRefresh or onLoadMore, which ask
 * DynamicPresenterImpl for the first or next page. The presenter answers through the
 * DynamicContact.View callbacks, which fill the FasterAdapter through MineQAStrategy. Row buttons
 * reach this activity through the strategy's listener and send delete or warm requests to the
 * presenter. The affected row is then patched in place rather than the list being reloaded, while
 * a "dynamic_mine" event restarts the whole load.
 */
package com.quanevan.cheese.module.mine.activity

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.quanevan.cheese.App
import com.quanevan.cheese.R
import com.quanevan.cheese.base.Callback2
import com.quanevan.cheese.base.MVPActivity
import com.quanevan.cheese.event.Event
import com.quanevan.cheese.module.dynamic.activity.DynamicDetailActivity
import com.quanevan.cheese.module.dynamic.activity.TopicListActivity
import com.quanevan.cheese.module.dynamic.bean.DynamicItemBean
import com.quanevan.cheese.module.dynamic.bean.DynamicWarmItemBean
import com.quanevan.cheese.module.dynamic.contract.DynamicContact
import com.quanevan.cheese.module.dynamic.contract.MineDynamicOnClickListener
import com.quanevan.cheese.module.dynamic.dialog.CommonDelDialog
import com.quanevan.cheese.module.dynamic.presenter.DynamicPresenterImpl
import com.quanevan.cheese.module.dynamic.adapter.MineQAStrategy
import com.quanevan.cheese.utils.DensityUtils
import com.quanevan.cheese.widget.recycler.LinearItemDecoration
import com.quanevan.cheese.widget.recycler.RecyclerUtils
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter
import com.quanevan.cheese.widget.recycler.adapter.ImageTextLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_mine_question.*

/**
 * 我的问答列表
 */
class MineQuestionActivity : MVPActivity<DynamicPresenterImpl>(), DynamicContact.View,
    MineDynamicOnClickListener,
    FasterAdapter.OnItemClickListener, OnRefreshListener, com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
    // Holds the rows, and the positions passed to the row callbacks below index into this
    // adapter's list.
    private lateinit var adapter: FasterAdapter<DynamicItemBean>
    // Builds row views from DynamicItemBean items and forwards the delete, label and warm button
    // clicks to this activity.
    private lateinit var strategy: MineQAStrategy

    override fun layoutId() = R.layout.activity_mine_question


    override fun onContentViewSet(savedInstanceState: Bundle?) {
        swipe_layout.setOnRefreshListener(this)
        swipe_layout.setOnLoadMoreListener(this)
        recycler_content.setHasFixedSize(true)
        recycler_content.layoutManager = LinearLayoutManager(context!!)
        recycler_content.addItemDecoration(
            LinearItemDecoration.Builder()
                .setBottomHeight(DensityUtils.DP_0_5).setDividerColor(ContextCompat.getColor(context!!, R.color.color_eeeeee))
                .build()
        )
        strategy = MineQAStrategy()
        strategy.setMineDynamicOnClickListener(this)
        // Load more is switched off at the adapter because paging is driven by swipe_layout's
        // load-more callback; the empty and error views are what the refresh results toggle.
        adapter = FasterAdapter.Builder<DynamicItemBean>()
            .setLoadMoreEnabled(false)
            .setEmptyView(
                ImageTextLayout(context).setContentRes(R.string.dynamic_mine_null).setImageRes(R.drawable.icon_dynamic_null)
            )
            .setErrorView(context?.let { ImageTextLayout.createNetError(it) })
            .setOnItemClickListener(this)
            .build()
        recycler_content.adapter = adapter
        adapter.setOnItemClickListener(this)
        // The presenter is configured before loadPageData, because the refresh that loadPageData
        // starts calls presenter.loadFirstPage through onRefresh.
        presenter.setLabel(3, false)
        loadPageData()
    }

    private fun loadPageData() {
        // autoRefresh plays the header animation and fires onRefresh, so the first load takes the
        // same path as a user's pull.
        swipe_layout.autoRefresh()
        swipe_layout.setEnableAutoLoadMore(false)
        swipe_layout.setEnableRefresh(true)
    }

    override fun onRefreshFailure(throwable: Throwable?) {
        // Enabling both flags lets the adapter show its error view instead of a blank list, and
        // finishRefresh(false) ends the header as a failed refresh.
        adapter.setEmptyEnabled(true)
        swipe_layout.finishRefresh(false)
        adapter.setErrorEnabled(true)
    }

    override fun onRefreshSuccess(data: MutableList<DynamicItemBean?>?) {
        adapter.setEmptyEnabled(true)
        swipe_layout.finishRefresh()
        // The first page goes through RecyclerUtils.setItems, whereas onLoadSuccess hands later
        // pages to updateItems.
        RecyclerUtils.setItems(data, strategy, adapter)
    }

    override fun startRefresh() {
    }

    override fun onLoadFailure(throwable: Throwable?) {
        // finishLoadMore(false) stops the footer as failed, and the adapter then shows its own
        // load-more error state.
        swipe_layout.finishLoadMore(false)
        adapter.showLoadMoreError()
    }

    // The page is appended before the end-of-data check, so a null or empty page adds no rows and
    // takes the no-more-data branch.
    override fun onLoadSuccess(data: MutableList<DynamicItemBean?>?) {
        RecyclerUtils.updateItems(data, strategy, adapter)
        if (data.isNullOrEmpty()) {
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

    override fun onItemClick(adapters: FasterAdapter<*>?, view: View?, listPosition: Int) {
        DynamicDetailActivity.startSelf(this, this.adapter.getListItem(listPosition), 5)
    }

    override fun onDelClick(data: DynamicItemBean, position: Int) {
        // Deletion waits for a confirm in CommonDelDialog, and the row is removed and the dialog
        // closed only inside the presenter's callback, so a request that never calls back leaves
        // both in place.
        val dialog = CommonDelDialog(context!!)
        dialog.setOnDelClickListener(object : CommonDelDialog.OnDelClickListener {
            override fun onDelClick() {
                presenter.delDynamic(data.id, object : Callback2<Boolean> {
                    override fun call(result: Boolean) {

                        adapter.remove(position)
                        // notifyItemRemoved after remove lets RecyclerView animate just that row
                        // instead of rebinding the whole list.
                        adapter.notifyItemRemoved(position)
                        dialog.dismiss()
                    }
                })
            }
        })
        dialog.show()

    }

    override fun onLabelClick(data: DynamicItemBean, position: Int) {
        TopicListActivity.startSelf(this, adapter.getListItem(position))
    }

    override fun onWarningClick(data: DynamicItemBean, position: Int) {
        // Sends the row's current isHasWarm, stores the callback's result as the new flag, and
        // updates the row locally without a reload.
        presenter.switchWarm(data.id, data.isHasWarm, object : Callback2<Boolean> {
            override fun call(result: Boolean) {

                val listItem = adapter.getListItem(position)
                // A true result bumps the count and puts the current user at the head of warms, so
                // warmNum 4 becomes 5 with the user's avatar at index 0. False decrements the
                // count and drops index 0, the slot a true result fills.
                if (result as Boolean) {//点赞
                    listItem.warmNum += 1
                    listItem.warms.add(0, DynamicWarmItemBean(App.user.avatar, App.user.nickname))
                } else {
                    listItem.warmNum -= 1
                    listItem.warms.removeAt(0)
                }
                listItem.isHasWarm = result
                // Rebinds only this row so the new count, warm list and flag are drawn together.
                adapter.notifyItemChanged(position)
            }
        })
    }

    override fun onEventReceived(event: Event<*>) {
        super.onEventReceived(event)
        when (event.tag) {
            "dynamic_mine" -> {
                // A "dynamic_mine" event reruns the auto-refresh, which reloads from the first
                // page.
                loadPageData()
            }
        }
    }
}
