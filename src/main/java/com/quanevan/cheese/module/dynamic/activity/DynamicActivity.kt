/*
 * Shows a paged list of dynamic items for one mentor, with pull-to-refresh and load-more handled
 * by a SmartRefreshLayout. The mentor id comes in as an intent extra and is passed to the
 * presenter. An auto refresh then calls onRefresh, which asks the presenter for the first page.
 * The presenter reports back through onRefreshSuccess/Failure or onLoadSuccess/Failure, which fill
 * the FasterAdapter through DynamicStrategyV2 and close the refresh or load-more state. Row clicks
 * open detail, topic, chat or login screens, and a "dynamic_new" event restarts the refresh cycle.
 */
package com.quanevan.cheese.module.dynamic.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quanevan.cheese.App
import com.quanevan.cheese.R
import com.quanevan.cheese.base.Callback2
import com.quanevan.cheese.base.MVPActivity
import com.quanevan.cheese.chat.ChatHelper
import com.quanevan.cheese.event.Event
import com.quanevan.cheese.module.chat.activity.FaceMentorChatActivity
import com.quanevan.cheese.module.dynamic.bean.DynamicItemBean
import com.quanevan.cheese.module.dynamic.bean.DynamicWarmItemBean
import com.quanevan.cheese.module.dynamic.contract.DynamicContact
import com.quanevan.cheese.module.dynamic.contract.MineDynamicOnClickListener
import com.quanevan.cheese.module.dynamic.presenter.DynamicPresenterImpl
import com.quanevan.cheese.module.dynamic.adapter.DynamicStrategyV2
import com.quanevan.cheese.ui.activity.LoginActivity
import com.quanevan.cheese.utils.DensityUtils
import com.quanevan.cheese.view.TitleToolBar
import com.quanevan.cheese.widget.recycler.LinearItemDecoration
import com.quanevan.cheese.widget.recycler.RecyclerUtils
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter
import com.quanevan.cheese.widget.recycler.adapter.ImageTextLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class DynamicActivity : MVPActivity<DynamicPresenterImpl>(), DynamicContact.View, OnRefreshListener,
        OnLoadMoreListener, FasterAdapter.OnItemClickListener, MineDynamicOnClickListener {

    /**
     * Both stay null until onContentViewSet builds them, and the callbacks below dereference them
     * with !!, so that setup must run first.
     */
    private var adapter: FasterAdapter<DynamicItemBean>? = null
    private var strategy: DynamicStrategyV2? = null
    override fun layoutId() = R.layout.activity_qa_dynamic

    override fun onContentViewSet(savedInstanceState: Bundle?) {
        val titleToolBar = findViewById<TitleToolBar>(R.id.titleToolBar)
        titleToolBar.title = "动态"

        findViewById<SmartRefreshLayout>(R.id.swipe_layout).setBackgroundColor(ContextCompat.getColor(getContext()!!, R.color.dark_f8f8f8))

        findViewById<SmartRefreshLayout>(R.id.swipe_layout).setOnRefreshListener(this)
        findViewById<SmartRefreshLayout>(R.id.swipe_layout).setOnLoadMoreListener(this)
        findViewById<RecyclerView>(R.id.recycler_content).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.recycler_content).setLayoutManager(LinearLayoutManager(getContext()!!))
        val linearItemDecoration = LinearItemDecoration.Builder().setBottomHeight(DensityUtils.DP_0_5).setDividerColor(ContextCompat.getColor(getContext()!!, R.color.color_eeeeee)).setBackgroundColor(Color.WHITE).build()
        findViewById<RecyclerView>(R.id.recycler_content).addItemDecoration(linearItemDecoration)

        // The strategy routes onDelClick, onLabelClick and onWarningClick from bound rows back to
        // this activity.
        strategy = DynamicStrategyV2()
        strategy!!.setClickListener(this)
        // The adapter's own load-more is off because paging runs through the refresh layout's
        // load-more listener instead.
        adapter = FasterAdapter.Builder<DynamicItemBean>()
                .setEnableLoadMore(false)
                .setEmptyView(ImageTextLayout(context)
                        .setContentRes(R.string.dynamic_mine_null)
                        .setImageRes(R.drawable.icon_dynamic_null))
                .setNetErrorView(if (context == null) null else ImageTextLayout.createNetError(context!!))
                .setOnItemClickListener(this)
                .build()
        findViewById<RecyclerView>(R.id.recycler_content).setAdapter(adapter)
        adapter!!.setOnItemClickListener(this)

        // Both presenter setters run before loadPageData, so they are already set when the auto
        // refresh calls loadFirstPage.
        presenter.setLabel(6, false)

        // The extra is required, and a launch without it throws here; startSelf always supplies a
        // non-empty id.
        val mentorUserId = intent.getStringExtra(EXTRA_MENTOR_USER_ID_DATA)!!
        presenter.setMentorUserId(mentorUserId)

        loadPageData()
    }

    /**
     * 刷新
     */
    fun loadPageData() {
        val swipeLayout: SmartRefreshLayout = findViewById(R.id.swipe_layout);
        // autoRefresh triggers onRefresh, which requests the first page. Load-more stays disabled
        // until onRefreshSuccess turns it on, so no next page is requested before a first page has
        // arrived.
        swipeLayout.autoRefresh();
        swipeLayout.setEnableLoadMore(false)
        swipeLayout.setEnableRefresh(true)
    }

    override fun onRefreshFailure(throwable: Throwable?) {
        // The empty and error states are enabled so the adapter can show its net-error view, and
        // finishRefresh(false) ends the spinner as a failed refresh.
        adapter!!.setEmptyEnabled(true)
        findViewById<SmartRefreshLayout>(R.id.swipe_layout).finishRefresh(false)
        adapter!!.setErrorEnabled(true)
    }

    override fun onRefreshSuccess(data: MutableList<DynamicItemBean?>?) {
        adapter!!.setEmptyEnabled(true)
        findViewById<SmartRefreshLayout>(R.id.swipe_layout).finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.swipe_layout).setEnableLoadMore(true)
        // setItems replaces the whole list. Load-more is enabled only after a first page succeeds.
        RecyclerUtils.setItems(data, strategy, adapter!!)
    }

    override fun onLoadFailure(throwable: Throwable?) {
        findViewById<SmartRefreshLayout>(R.id.swipe_layout).finishLoadMore(false)
        adapter!!.loadMoreFailed()
    }

    override fun onLoadSuccess(data: MutableList<DynamicItemBean?>?) {
        // A null or empty page ends paging. For example, a page of 10 items keeps the footer
        // active, while a page of 0 items, or null, where data?.isNotEmpty() == true is false,
        // switches to the no-more-data state.
        RecyclerUtils.updateItems(data, strategy, adapter!!)
        if (data?.isNotEmpty() == true)
            findViewById<SmartRefreshLayout>(R.id.swipe_layout).finishLoadMore()
        else findViewById<SmartRefreshLayout>(R.id.swipe_layout).finishLoadMoreWithNoMoreData()
    }

    /**
     * 刷新
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        presenter.loadFirstPage()
    }

    /**
     * 加载更多
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        presenter.loadNextPage()
    }

    /**
     * 详情
     */
    override fun onItemClick(adapters: FasterAdapter<*>?, view: View?, listPosition: Int) {
        // Opens the detail screen for the bean at the clicked list position.
        DynamicDetailActivity.startSelf(this, adapter!!.getListItem(listPosition)!!, 2)
    }

    override fun onDelClick(data: DynamicItemBean, position: Int) {
        // Opens a chat with the item's author, identified by ChatHelper.md5Id of its userId.
        FaceMentorChatActivity.start(context, ChatHelper.md5Id(data.userId));
    }

    /**
     * 查看标签详情
     */
    override fun onLabelClick(data: DynamicItemBean, position: Int) {
        // Reads the bean from the adapter at position instead of using the data parameter.
        TopicListActivity.startSelf(this, adapter!!.getListItem(position)!!)
    }

    /**
     * 点赞
     */
    override fun onWarningClick(data: DynamicItemBean, position: Int) {
        // A guest is sent to login, and no warm request is made.
        if (!App.isLogin()) {
            LoginActivity.startLoginFrom(this)
            return
        }
        // The list is patched locally only after the presenter reports the new state. The clicked
        // row's bean is patched directly.
        presenter.switchWarm(data.id, data.isHasWarm, object : Callback2<Boolean> {
            override fun call(isWarm: Boolean) {
                if (isWarm) {
                    // The current user's avatar and nickname go in at index 0, and undoing removes
                    // index 0, matching where the add puts that entry.
                    data.warmNum = data.warmNum + 1
                    data.warms.add(0, DynamicWarmItemBean(App.user.avatar, App.user.nickname))
                } else {
                    data.warmNum = data.warmNum - 1
                    data.warms.removeAt(0)
                }
                data.isHasWarm = isWarm
                // The whole list is rebound because the position is not used here.
                adapter!!.notifyDataSetChanged()
            }
        })
    }

    /**
     * The refresh is started through loadPageData instead.
     */
    override fun startRefresh() {
    }

    /**
     * 刷新
     */
    override fun onEventReceived(event: Event<*>) {
        super.onEventReceived(event)
        // Only "dynamic_new" is handled here; other events reach super alone.
        when (event.tag) {
            "dynamic_new" ->
                loadPageData()
        }
    }

    companion object {
        private const val EXTRA_MENTOR_USER_ID_DATA = "extra_mentor_user_id_data"
        @JvmStatic
        fun startSelf(activity: Activity, mentorId: String) {
            // An empty id returns without launching, so onContentViewSet never receives an empty
            // id from this path.
            if (mentorId == "") return
            val intent = Intent(activity, DynamicActivity().javaClass)
            intent.putExtra(EXTRA_MENTOR_USER_ID_DATA, mentorId)
            activity.startActivity(intent)
            // Slides the new screen in from the right as the current one leaves to the left.
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
        }
    }
}
