/*
 * Shows a paged list of order notifications and opens the matching order detail screen when a row
 * is tapped. onContentViewSet sets up the strategy and adapter, then asks the presenter for the
 * first page. The presenter answers through the refresh and load callbacks: the refresh callbacks
 * fill or fail the first page, and the load callbacks add or fail later pages. Taps come back from
 * the strategy to onItemClick.
 */
package com.quanevan.cheese.module.chat.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.quanevan.cheese.R
import com.quanevan.cheese.base.MVPActivity
import com.quanevan.cheese.module.bean.PushCustomContentBean
import com.quanevan.cheese.module.chat.adapter.ChatOrderNotifyPresenter
import com.quanevan.cheese.module.chat.adapter.ChatPlatformSystemTipStrategy
import com.quanevan.cheese.module.chat.contract.ChatOrderNotifyContact
import com.quanevan.cheese.module.order.activity.MentorServiceOrderDetailActivity
import com.quanevan.cheese.widget.recycler.RecyclerUtils
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter
import com.quanevan.cheese.widget.recycler.adapter.ImageTextLayout
import com.quanevan.cheese.widget.recycler.adapter.Strategy
import kotlinx.android.synthetic.main.activity_chat_order_notify.*
import org.json.JSONObject

class ChatOrderNotifyActivity : MVPActivity<ChatOrderNotifyPresenter>(), ChatOrderNotifyContact.View, Strategy.OnItemEntryClickListener<PushCustomContentBean> {

    /**
     * Built in onContentViewSet; because it is lateinit, any presenter callback that arrived
     * before that point would throw.
     */
    private lateinit var adapter: FasterAdapter<PushCustomContentBean>
    /**
     * Passed along with every data batch to RecyclerUtils, and its listener is this activity, so
     * row taps reach onItemClick.
     */
    private lateinit var strategy: ChatPlatformSystemTipStrategy
    override fun layoutId(): Int = R.layout.activity_chat_order_notify

    override fun onContentViewSet(savedInstanceState: Bundle?) {
        recycler_content.setHasFixedSize(true)
        recycler_content.layoutManager = LinearLayoutManager(context!!)
        strategy = ChatPlatformSystemTipStrategy()
        strategy.listener = this
        // The empty view starts disabled so the placeholder does not show while the first page is
        // still loading; both refresh callbacks switch it on once a result arrives.
        adapter = FasterAdapter.Builder<PushCustomContentBean>()
                .emptyEnabled(false)
                .emptyView(ImageTextLayout(context).setContentRes(R.string.notify_order_null).setImageRes(R.drawable.icon_follow_null))
                .errorView(ImageTextLayout.createNetError(this))
                .build()
        recycler_content.adapter = adapter
        // Set before the first request is made; this screen passes 1, while the system
        // notification screen passes 2.
        presenter.setType(1)
        showLoading("")
        loadPageData()
    }

    private fun loadPageData() {
        presenter.loadFirstPage()
    }

    override fun onRefreshFailure(throwable: Throwable?) {
        // On a failed first load, enables both placeholders so the list is not left blank.
        adapter.setEmptyEnabled(true)
        adapter.setErrorEnabled(true)
    }

    /**
     * No-op; loading is started directly from onContentViewSet.
     */
    override fun startRefresh() {
    }

    override fun onRefreshSuccess(data: List<PushCustomContentBean?>?) {
        adapter.setEmptyEnabled(true)
        // setItems is used only for the first page; later pages go through updateItems.
        RecyclerUtils.setItems(data, strategy, adapter)
    }

    override fun onLoadFailure(throwable: Throwable?) {
        // Only the adapter's load-more failure state is set; this method does not clear rows
        // already shown.
        adapter.loadMoreFailure()
    }

    override fun onLoadSuccess(data: List<PushCustomContentBean?>?) {
        RecyclerUtils.updateItems(data, strategy, adapter)
    }

    override fun onItemClick(data: PushCustomContentBean) {
        // data.data must hold a JSON object string; getString throws JSONException if the "id" key
        // is missing.
        val jsonObject = JSONObject(data.data)

        MentorServiceOrderDetailActivity.start(this, jsonObject.getString("id"))
    }
}
