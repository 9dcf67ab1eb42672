/*
 * Shows a paged list of system notifications and routes each tapped row to a screen chosen by its
 * type code. The list flow matches the order notification screen: it uses the same presenter,
 * layout, strategy and callbacks. It differs in setting the title and passing type 2 to the
 * presenter. onItemClick decodes the row's payload with Gson and opens one of these: a web route,
 * a mentor profile, a dynamic detail, the coupon list, or a coupon web page. Type codes not listed
 * in the when block do nothing on tap.
 */
package com.quanevan.cheese.module.chat.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.quanevan.cheese.R
import com.quanevan.cheese.base.MVPActivity
import com.quanevan.cheese.module.bean.PushCustomContentBean
import com.quanevan.cheese.module.chat.adapter.ChatOrderNotifyPresenter
import com.quanevan.cheese.module.chat.adapter.ChatPlatformSystemTipStrategy
import com.quanevan.cheese.module.chat.contract.ChatOrderNotifyContact
import com.quanevan.cheese.module.consult.activity.MentorDetailActivity
import com.quanevan.cheese.module.dynamic.activity.DynamicDetailActivity
import com.quanevan.cheese.module.pour.activity.CouponActivity
import com.quanevan.cheese.ui.activity.CouponWebActivity
import com.quanevan.cheese.ui.activity.WebActivity
import com.quanevan.cheese.utils.ActivityUtils
import com.quanevan.cheese.widget.recycler.RecyclerUtils
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter
import com.quanevan.cheese.widget.recycler.adapter.ImageTextLayout
import com.quanevan.cheese.widget.recycler.adapter.Strategy
import kotlinx.android.synthetic.main.activity_chat_order_notify.*

class ChatSystemNotifyActivity : MVPActivity<ChatOrderNotifyPresenter>(), ChatOrderNotifyContact.View, Strategy.OnItemEntryClickListener<PushCustomContentBean> {

    // Receives the first page through setItems and later pages through updateItems; it is
    // lateinit, so it is unusable before onContentViewSet runs.
    private lateinit var adapter: FasterAdapter<PushCustomContentBean>
    // Its listener is set to this activity, which is how row taps reach onItemClick.
    private lateinit var strategy: ChatPlatformSystemTipStrategy
    override fun layoutId(): Int = R.layout.activity_chat_order_notify

    override fun onContentViewSet(savedInstanceState: Bundle?) {
        recycler_content.setHasFixedSize(true)
        recycler_content.layoutManager = LinearLayoutManager(context!!)
        titles.setTitle("系统通知")
        strategy = ChatPlatformSystemTipStrategy()
        strategy.listener = this
        // The empty view stays off until the first result arrives, so no placeholder flashes
        // during loading.
        adapter = FasterAdapter.Builder<PushCustomContentBean>()
                .emptyEnabled(false)
                .emptyView(ImageTextLayout(context).setContentRes(R.string.notify_sys_null).setImageRes(R.drawable.icon_follow_null))
                .errorView(context?.let { ImageTextLayout.createNetError(it) })
                .build()
        recycler_content.adapter = adapter
        // The type is set before loadFirstPage runs; the order screen passes 1 here.
        presenter.setType(2)
        showLoading("")
        loadPageData()
    }

    private fun loadPageData() {
        presenter.loadFirstPage()
    }

    override fun onRefreshFailure(throwable: Throwable?) {
        // After a failed first load, both placeholders are enabled so the screen is not left
        // blank.
        adapter.setEmptyEnabled(true)
        adapter.setErrorEnabled(true)
    }

    // Intentionally empty; the first load starts from onContentViewSet.
    override fun startRefresh() {
    }

    override fun onRefreshSuccess(data: List<PushCustomContentBean?>?) {
        adapter.setEmptyEnabled(true)
        RecyclerUtils.setItems(data, strategy, adapter)
    }

    override fun onLoadFailure(throwable: Throwable?) {
        // Only the load-more state is marked as failed; rows already shown are left in place.
        adapter.loadMoreFailure()
    }

    override fun onLoadSuccess(data: List<PushCustomContentBean?>?) {
        RecyclerUtils.updateItems(data, strategy, adapter)
    }

    override fun onItemClick(data: PushCustomContentBean) {
        // The string in data.data is parsed into the same bean class. Target ids and urls come
        // from push, while the routing key comes from the outer data.type.
        val gson = Gson()
        val push = gson.fromJson(data.data, PushCustomContentBean::class.java)
        val type = data.type
        // Open the target screen for the notification type
        when(type){

            25 -> {
                // detailUrl from the decoded payload becomes the route, and null is passed as the
                // second argument.
                WebActivity.openRoute(this,null,push.detailUrl)
            }
            20 -> {
                MentorDetailActivity.start(this, null, push.userId.toString())
            }
            21 -> {
                // Types 21, 22 and 23 all open the same detail screen with the payload's
                // dynamicId.
                DynamicDetailActivity.startSelf(this, push.dynamicId)
            }
            22 -> {
                DynamicDetailActivity.startSelf(this, push.dynamicId)
            }
            23 -> {
                DynamicDetailActivity.startSelf(this, push.dynamicId)
            }
            37 -> {
                ActivityUtils.startActivity2(this, CouponActivity::class.java, true)
            }
            43 -> {
                // The base url comes from a string resource, and the two coupon values are
                // appended as query parameters. For example, pourCoupon 3 and heartCoupon 1 give
                // "<base>?pourCoupon=3&heartCoupon=1".
                var url: String = context.getString(R.string.web_coupon_desc)
                url += "?pourCoupon=" + push.pourCoupon
                url += "&heartCoupon=" + push.heartCoupon
                CouponWebActivity.launch(
                        context,
                        "",
                        url
                )
            }
        }
    }
}
