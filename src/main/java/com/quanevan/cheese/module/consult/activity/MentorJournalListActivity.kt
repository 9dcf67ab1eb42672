/*
 * Shows a mentor's journal entries as a paged list with pull-to-refresh and pull-up load-more.
 * startSelf puts the mentor id in the intent, and onContentViewSet builds the list, passes that id
 * to the presenter and starts a refresh. SmartRefreshLayout gestures call onRefresh or onLoadMore,
 * which ask the presenter for the first or next page. The presenter answers through the View
 * callbacks, which end the refresh or load state and push items into the adapter. Tapping an item
 * opens its detail screen, or the login screen when no user is logged in.
 */
package com.quanevan.cheese.module.consult.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quanevan.cheese.App
import com.quanevan.cheese.R
import com.quanevan.cheese.base.MVPActivity
import com.quanevan.cheese.module.consult.contract.MentorJournalListContact
import com.quanevan.cheese.module.consult.presenter.MentorJournalListPresenterImpl
import com.quanevan.cheese.module.index.activity.JournalDetailActivity
import com.quanevan.cheese.module.index.adapter.JournalAdapter
import com.quanevan.cheese.module.index.bean.GrowthJournalV2Bean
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
import kotlinx.android.synthetic.main.activity_qa_dynamic.*

class MentorJournalListActivity : MVPActivity<MentorJournalListPresenterImpl>(), MentorJournalListContact.View,
        FasterAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    companion object {
        /**
         * The key is read back with getLongExtra in onContentViewSet, so the value stored under it
         * must be a Long.
         */
        private const val EXTRA_MENTOR_USER_ID_DATA = "extra_mentor_user_id_data"

        @JvmStatic
        fun startSelf(activity: Activity, mentorId: Long) {
            val intent = Intent(activity, MentorJournalListActivity::class.java)
            intent.putExtra(EXTRA_MENTOR_USER_ID_DATA, mentorId)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
        }
    }

    // Both fields are lateinit and set in onContentViewSet, so a callback that runs before that
    // point would throw UninitializedPropertyAccessException.
    private lateinit var adapter: FasterAdapter<GrowthJournalV2Bean>
    // Passed with adapter to each RecyclerUtils call, for both the first page and later pages.
    private lateinit var strategy: JournalAdapter

    @RequiresApi(21)
    override fun onContentViewSet(savedInstanceState: Bundle?) {
        titleToolBar.title = "文章"
        swipe_layout.setBackgroundColor(ContextCompat.getColor(this.context!!, R.color.white))
        swipe_layout.setOnRefreshListener(this)
        swipe_layout.setOnLoadMoreListener(this)
        recycler_content.setHasFixedSize(true)
        recycler_content.layoutManager = LinearLayoutManager(this.context!!)
        recycler_content.addItemDecoration(LinearItemDecoration.Builder().setBottomHeight(DensityUtils.DP_0_5)
                .setDividerColor(ContextCompat.getColor(this.context!!, R.color.color_eeeeee))
                .setBackgroundColor(Color.WHITE)
                .build())
        strategy = JournalAdapter()
        // The empty view starts disabled, so no "nothing here" placeholder shows before the first
        // response arrives. Both refresh callbacks turn it on.
        adapter = FasterAdapter.Builder<GrowthJournalV2Bean>()
                .setEmptyEnabled(false)
                .setEmptyView(ImageTextLayout(context)
                        .setContentRes(R.string.jounal_mine_null)
                        .setImageRes(R.drawable.icon_dynamic_null))
                .setErrorView(context?.let { ImageTextLayout.createNetError(it) })
                .setOnItemClickListener(this)
                .build()
        recycler_content.adapter = adapter
        adapter.setOnItemClickListener(this)
        // If the extra is absent, the presenter receives -1.
        presenter.setMentorId(intent.getLongExtra(EXTRA_MENTOR_USER_ID_DATA, -1L))
        loadPageData()
    }

    // autoRefresh plays the refresh animation and calls onRefresh, which loads the first page.
    // With auto load-more off, the next page loads only when the user pulls up.
    fun loadPageData() {
        swipe_layout.autoRefresh()
        swipe_layout.setEnableAutoLoadMore(false)
        swipe_layout.setEnableRefresh(true)
    }

    override fun onRefreshFailure(throwable: Throwable?) {
        // The empty view is enabled here as well as the error view, and finishRefresh(false) marks
        // the refresh as failed.
        adapter.setShowEmpty(true)
        swipe_layout.finishRefresh(false)
        adapter.setShowError(true)
    }

    override fun onRefreshSuccess(data: MutableList<GrowthJournalV2Bean>?) {
        adapter.setShowEmpty(true)
        swipe_layout.finishRefresh()
        RecyclerUtils.setItems(data, strategy, adapter)
    }

    override fun onLoadFailure(throwable: Throwable?) {
        swipe_layout.finishLoadMore(false)
        adapter.loadMoreFailed()
    }

    // The items go to the adapter first. A null or empty page then sets the no-more-data footer.
    // For example, 0 items shows the footer, while 10 items just ends loading.
    override fun onLoadSuccess(data: MutableList<GrowthJournalV2Bean>?) {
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

    override fun layoutId(): Int = R.layout.activity_qa_dynamic

    override fun onItemClick(adapters: FasterAdapter<*>?, view: View?, listPosition: Int) {
        // Guests are sent to login and the detail screen is not opened.
        if (!App.isLogin()) {
            LoginActivity.startLoginFrom(this)
            return
        }
        // listPosition indexes the adapter's data list, and the same item provides both the bean
        // and its id.
        val bean = this.adapter.getListItem(listPosition)
        JournalDetailActivity.startSelf(this, bean, this.adapter.getListItem(listPosition).id)
    }

    override fun startRefresh() {
    }
}
