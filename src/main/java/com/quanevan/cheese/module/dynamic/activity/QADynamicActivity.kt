/*
 * Shows one mentor's feed in a pull-to-refresh list, with the presenter doing the loading and
 * calling back into this activity. onContentViewSet builds the adapter and strategy, gives the
 * presenter its label and mentor id, then starts an automatic refresh. The refresh and load-more
 * listeners ask the presenter for the first or next page, and its results come back through the
 * success and failure callbacks. The strategy sends row actions here. A warm toggle edits the
 * cached item in place and redraws that row, and an event tagged "dynamic_qa" reloads from the
 * first page.
 */
package com.quanevan.cheese.module.dynamic.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.quanevan.cheese.App
import com.quanevan.cheese.R
import com.quanevan.cheese.base.Callback2
import com.quanevan.cheese.base.MVPActivity
import com.quanevan.cheese.event.Event
import com.quanevan.cheese.module.dynamic.bean.DynamicItemBean
import com.quanevan.cheese.module.dynamic.bean.DynamicWarmItemBean
import com.quanevan.cheese.module.dynamic.contract.DynamicContact
import com.quanevan.cheese.module.dynamic.contract.MineDynamicOnClickListener
import com.quanevan.cheese.module.dynamic.presenter.DynamicPresenterImpl
import com.quanevan.cheese.module.dynamic.adapter.MineQAStrategy
import com.quanevan.cheese.ui.activity.LoginActivity
import com.quanevan.cheese.widget.recycler.RecyclerUtils
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter
import com.quanevan.cheese.widget.recycler.adapter.ImageTextLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_qa_dynamic.*

class QADynamicActivity : MVPActivity<DynamicPresenterImpl>(), DynamicContact.View,
    MineDynamicOnClickListener,
    FasterAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    // Both are assigned in onContentViewSet, so any callback that reaches them before that throws.
    private lateinit var adapter: FasterAdapter<DynamicItemBean>
    private lateinit var strategy: MineQAStrategy

    override fun onContentViewSet(savedInstanceState: Bundle?) {
        titleToolBar.title = "问答"
        swipe_layout.setOnRefreshListener(this)
        swipe_layout.setOnLoadMoreListener(this)
        recycler_content.setHasFixedSize(true)
        recycler_content.layoutManager = LinearLayoutManager(context!!)
        strategy = MineQAStrategy()
        strategy.onClick = this
        // The adapter's own load-more is switched off, so paging comes from swipe_layout's
        // load-more listener. The error view is built only when a context is present, and null is
        // passed otherwise.
        adapter = FasterAdapter.Builder<DynamicItemBean>()
                .setLoadMoreEnabled(false)
                .setEmptyView(ImageTextLayout(context)
                        .setContentRes(R.string.dynamic_null)
                        .setImageRes(R.drawable.icon_follow_null))
                .setErrorView(if(context!=null)ImageTextLayout.createNetError(context!!) else null)
                .setOnItemClickListener(this)
                .build()


        recycler_content.adapter = adapter
        adapter.setOnItemClickListener(this)
        presenter.setLabel(7, false)
        // The extra is set by startSelf; starting the activity without it throws here.
        presenter.setMentorUserId(intent.getStringExtra(EXTRA_MENTOR_USER_ID_DATA)!!)
        // autoRefresh leads to onRefresh and presenter.loadFirstPage, so the label and mentor id
        // must already be set on the presenter.
        loadPageData()
    }

    private fun loadPageData() {
        swipe_layout.autoRefresh()
        // Further pages load only on a manual pull, and the pull stays allowed when the list is
        // shorter than the screen.
        swipe_layout.setEnableAutoLoadMore(false)
        swipe_layout.setEnableLoadMoreWhenContentNotFull(true)
    }

    override fun startRefresh() {

    }

    // Passing false marks the refresh as failed before the adapter switches to its error view.
    override fun onRefreshFailure(throwable: Throwable?) {
        adapter.setEmptyEnabled(true)
        swipe_layout.finishRefresh(false)
        adapter.showError(true)
    }

    override fun onRefreshSuccess(data: MutableList<DynamicItemBean>?) {
        adapter.setEmptyEnabled(true)
        swipe_layout.finishRefresh()
        RecyclerUtils.setItems(data, strategy, adapter)
    }

    override fun onLoadFailure(throwable: Throwable?) {
        swipe_layout.finishLoadMore(false)
        adapter.showLoadMoreError()
    }

    // The items are handed on first, then paging is closed or kept open depending on whether this
    // page had anything.
    override fun onLoadSuccess(data: MutableList<DynamicItemBean>?) {
        RecyclerUtils.updateItems(data, strategy, adapter)
        // A null or empty page marks the end, and swipe_layout stops offering load-more.
        if (data==null||data.isEmpty()){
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
        DynamicDetailActivity.startSelf(this, adapter.getListItem(listPosition) as DynamicItemBean, 1)
    }

    override fun onDelClick(data: DynamicItemBean, position: Int) {
    }

    override fun onLabelClick(data: DynamicItemBean, position: Int) {
        TopicListActivity.startSelf(this, adapter.getListItem(position) as DynamicItemBean)
    }

    // A guest is sent to login instead of toggling.
    override fun onWarningClick(data: DynamicItemBean, position: Int) {
        if (!App.isLogin()) {
            LoginActivity.launchLogin(this)
            return
        }
        // The callback receives the new state. For example, warmNum 3 with isWarm true becomes 4,
        // with the current user's avatar and nickname at the head of warms. With false it becomes
        // 2 and the head entry is removed.
        presenter.switchWarm(data.id, data.isHasWarm, object : Callback2<Boolean> {
            override fun call(isWarm: Boolean) {
                val item = adapter.getListItem(position) as DynamicItemBean
                if (isWarm) {
                    item.warmNum += 1
                    item.warms.add(0, DynamicWarmItemBean(App.user.avatar, App.user.nickname))
                } else {
                    item.warmNum -= 1
                    item.warms.removeAt(0)
                }
                item.isHasWarm = isWarm
                // Only the changed row is redrawn, not the whole list.
                adapter.notifyItemChanged(position)
            }
        })
    }

    override fun onEventReceived(event: Event<*>) {
        // The super call runs first so base-class handling still happens. Only the "dynamic_qa"
        // tag causes a reload here.
        super.onEventReceived(event)
        when {
            "dynamic_qa" == event.tag -> {
                loadPageData()
            }
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_qa_dynamic
    }

    companion object {
        private const val EXTRA_MENTOR_USER_ID_DATA = "extra_mentor_user_id_data"
        @JvmStatic
        fun startSelf(activity: Activity, mentorId: String) {
            val intent = Intent(activity, QADynamicActivity().javaClass)
            intent.putExtra(EXTRA_MENTOR_USER_ID_DATA, mentorId)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
        }

    }


}
