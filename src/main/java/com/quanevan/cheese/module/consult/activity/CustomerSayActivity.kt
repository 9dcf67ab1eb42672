/*
 * Shows a paged list of customer reviews that can be filtered by four tabs, using a presenter that
 * loads pages and reports back through the refresh and load callbacks. Setup in onContentViewSet
 * wires the refresh layout, list and adapter, selects the first tab as status 0 and starts a
 * refresh. Pulling down or picking a tab reaches onRefresh and then presenter.loadFirstPage, whose
 * result replaces the list. Scrolling to the end reaches onLoadMore and then
 * presenter.loadNextPage, whose result is appended. A skeleton placeholder covers the list until
 * the first refresh result arrives.
 */
package com.quanevan.cheese.module.consult.activity

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import butterknife.OnClick
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import com.quanevan.cheese.App
import com.quanevan.cheese.R
import com.quanevan.cheese.base.MVPActivity
import com.quanevan.cheese.module.chat.activity.FaceMentorChatActivity
import com.quanevan.cheese.module.consult.adapter.CustomerSayStrategy
import com.quanevan.cheese.module.consult.contract.CustomerSayContact
import com.quanevan.cheese.module.consult.presenter.CustomerSayPresenter
import com.quanevan.cheese.module.index.bean.CustomerSayBean
import com.quanevan.cheese.ui.activity.LoginActivity
import com.quanevan.cheese.utils.DensityUtils
import com.quanevan.cheese.utils.RecyclerShimmer
import com.quanevan.cheese.utils.SystemBarUtils
import com.quanevan.cheese.widget.recycler.LinearItemDecoration
import com.quanevan.cheese.widget.recycler.RecyclerUtils
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter
import com.quanevan.cheese.widget.recycler.adapter.ImageTextLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_customer_say.*

class CustomerSayActivity : MVPActivity<CustomerSayPresenter>(), CustomerSayStrategy.CustomerSayOnClickListener,
        CustomerSayContact.View,
        FasterAdapter.OnItemClickListener, OnLoadMoreListener, OnRefreshListener {

    // Assigned at the end of onContentViewSet; both refresh callbacks call hide on it, so they
    // depend on it already being set.
    private lateinit var skeletonScreen: RecyclerViewSkeletonScreen
    // Shared by the set and update helpers so the first page and later pages are bound the same
    // way.
    private lateinit var strategy: CustomerSayStrategy
    private lateinit var adapter: FasterAdapter<CustomerSayBean>

    override fun layoutId(): Int {
        return R.layout.activity_customer_say
    }

    override fun onContentViewSet(savedInstanceState: Bundle?) {
        SystemBarUtils.setLightStatusBar(this, true)
        swipe_layout.setBackgroundColor(ContextCompat.getColor(context!!, R.color.white))
        swipe_layout.setOnRefreshListener(this as OnRefreshListener)
        swipe_layout.setOnLoadMoreListener(this as OnLoadMoreListener)
        recycler_content.setHasFixedSize(true)
        recycler_content.setLayoutManager(LinearLayoutManager(context!!))
        // Adds a one-pixel bottom divider between rows, inset 20dp on each side.
        recycler_content.addItemDecoration(LinearItemDecoration.Builder().setBottomHeight(1).setBottomInsetStart(DensityUtils.dpToPx(20f)).setBottomInsetEnd(DensityUtils.dpToPx(20f)).setDividerColor(ContextCompat.getColor(this, R.color.color_eeeeee)).build())



        strategy = CustomerSayStrategy()
        strategy.setCustomerSayOnClickListener(this)
        // The empty view starts disabled and is enabled only in the refresh callbacks, so it
        // cannot appear before any data has loaded.
        adapter = FasterAdapter.Builder<CustomerSayBean>()
                .setEmptyEnabled(false)
                .setEmptyView(ImageTextLayout(context)
                        .setContentRes(R.string.customer_say_null)
                        .setImageRes(R.drawable.icon_dynamic_null))
                .setErrorView(context?.let { ImageTextLayout.createNetError(it) })
                .setOnItemClickListener(this)
                .build()
        recycler_content.setAdapter(adapter)
        adapter.setOnItemClickListener(this)
        tv_all.setSelected(true)

        // Status 0 matches the tv_all tab selected just above; the presenter must hold it before
        // the first page is requested.
        presenter.setStatus(0)
        loadPageData()
        skeletonScreen = RecyclerShimmer.applyShimmer(recycler_content, adapter, R.layout.view_skeleton_customer_say)
    }

    // Triggers a refresh through the layout rather than calling the presenter directly, so the
    // load goes through onRefresh. Auto load-more is turned off, so further pages come only from
    // the load-more callback.
    fun loadPageData() {
        swipe_layout.autoRefresh()
        swipe_layout.setEnableAutoLoadMore(false)
        swipe_layout.setEnableRefresh(true)
    }

    // Ends the refresh as failed and turns on the error view in place of the list.
    override fun onRefreshFailure(throwable: Throwable?) {
        adapter.setEmptyEnabled(true)
        swipe_layout.finishRefresh(false)
        adapter.setErrorEnabled(true)
        skeletonScreen.hide()
    }

    // Jumps to the top and empties the adapter before adding the new first page. With the empty
    // view now enabled, a null or empty result shows the no-reviews layout.
    override fun onRefreshSuccess(data: MutableList<CustomerSayBean>?) {
        recycler_content.scrollToPosition(0)
        adapter.clear(true)
        adapter.setEmptyEnabled(true)
        swipe_layout.finishRefresh()
        RecyclerUtils.setItems(data, strategy, adapter)
        skeletonScreen.hide()
    }

    override fun startRefresh() {

    }

    override fun onLoadFailure(throwable: Throwable?) {
        swipe_layout.finishLoadMore(false)
        adapter.loadMoreFailed()
    }

    // A null or empty page marks the end of the data, and the footer then stops offering further
    // loads.
    override fun onLoadSuccess(data: MutableList<CustomerSayBean>?) {
        RecyclerUtils.updateItems(data, strategy, adapter)
        if (data != null && !data.isEmpty())
            swipe_layout.finishLoadMore()
        else swipe_layout.finishLoadMoreWithNoMoreData()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        presenter.loadFirstPage()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        presenter.loadNextPage()
    }

    // Sends a visitor who is not logged in to the login screen.
    override fun onItemClick(adapters: FasterAdapter<*>?, view: View?, listPosition: Int) {
        if (!App.isLogin()) {
            LoginActivity.startLoginFrom(this)
            return
        }
    }

    @OnClick(R.id.tv_all, R.id.tv_deep, R.id.tv_man, R.id.tv_women)
    fun onClick(view: View) {
        // Each tab maps to a presenter status: tv_all is 0, tv_deep is 1, tv_man is 2 and tv_women
        // is 3.
        when (view.id) {
            R.id.tv_all -> {
                setCheckStatus(true, false, false, false)
                presenter.setStatus(0)

            }
            R.id.tv_deep -> {
                setCheckStatus(false, true, false, false)
                presenter.setStatus(1)

            }
            R.id.tv_man -> {
                setCheckStatus(false, false, true, false)
                presenter.setStatus(2)
            }
            R.id.tv_women -> {
                setCheckStatus(false, false, false, true)
                presenter.setStatus(3)
            }
        }

    }

    /**
     * 设置选中状态并刷新
     */
    private fun setCheckStatus(all: Boolean, deep: Boolean, man: Boolean, women: Boolean) {
        tv_all.setSelected(all)
        tv_deep.setSelected(deep)
        tv_man.setSelected(man)
        tv_women.setSelected(women)
        // Exactly one flag is true in every call from onClick, so only one tab shows as selected.
        swipe_layout.autoRefresh()
    }

    override fun imageOnClick(mentorUserId: String) {
        // The null argument is passed as given; only the mentor id identifies the target.
        MentorDetailActivity.start(this, null, mentorUserId)
    }

    override fun chatOnClick(data: CustomerSayBean) {
        // Opens a chat addressed by the IM account of the mentor attached to this review.
        FaceMentorChatActivity.start(this, data.mentor.imAccount)
    }


}
