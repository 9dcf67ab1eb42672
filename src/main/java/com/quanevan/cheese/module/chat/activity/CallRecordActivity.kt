/*
 * Shows a paged list of call records in a pull-to-refresh list, with a label for the total call
 * time and an optional time-range filter. At creation the user id and flag are read from the
 * launch intent and handed to the presenter, and then an automatic refresh is started. The
 * presenter reports back through the refresh, load and total-time callbacks, which update the
 * adapter and end the refresh layout's animations. A time range picked in TimeSelectActivity comes
 * back as an event, which resets the presenter's range and reloads the first page.
 */
package com.quanevan.cheese.module.chat.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import butterknife.BindView
import butterknife.OnClick
import com.quanevan.cheese.R
import com.quanevan.cheese.base.MVPActivity
import com.quanevan.cheese.event.Event
import com.quanevan.cheese.module.chat.adapter.PhoneRecordStrategy
import com.quanevan.cheese.module.chat.bean.PhoneRecordBean
import com.quanevan.cheese.module.chat.contract.PhoneRecordContacts
import com.quanevan.cheese.module.chat.presenter.PhoneRecordPresenter
import com.quanevan.cheese.utils.ActivityUtils
import com.quanevan.cheese.utils.TimeFormatUtils
import com.quanevan.cheese.widget.recycler.RecyclerUtils
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter
import com.quanevan.cheese.widget.recycler.adapter.ImageTextLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_phone_record.*

/**
 * 描述：通话记录
 */
@SuppressLint("SetTextI18n", "NonConstantResourceId")
class CallRecordActivity : MVPActivity<PhoneRecordPresenter>(), PhoneRecordContacts.View, OnRefreshLoadMoreListener {

    @BindView(R.id.swipe_layout) lateinit var swipeLayout: SmartRefreshLayout

    private lateinit var adapter: FasterAdapter<PhoneRecordBean>
    private lateinit var phoneRecordStrategy: PhoneRecordStrategy

    // Stays -1 when the launch intent has no user id extra.
    private var userId: Long = -1
    private var fromOrder = false
    override fun layoutId(): Int {
        return R.layout.fragment_phone_record
    }


    // The listener is set and the presenter's base time is configured before autoRefresh. This
    // means the refresh it triggers reaches onRefresh, and loadFirstPage runs with these
    // arguments.
    override fun onContentViewSet(savedInstanceState: Bundle?) {
        swipeLayout.setOnRefreshLoadMoreListener(this)
        recycler_content.setHasFixedSize(true)
        recycler_content.layoutManager = LinearLayoutManager(context)
        swipe_layout.setBackgroundColor(ContextCompat.getColor(context!!, R.color.white))
        phoneRecordStrategy = PhoneRecordStrategy()

        // Loading is off at build time and turned on by the first refresh result, whether it
        // succeeds or fails.
        adapter = FasterAdapter.Builder<PhoneRecordBean>()
                .setLoadingEnabled(false)

                .setEmptyView(ImageTextLayout(context).setContentRes(R.string.mine_phone_record_null).setImageRes(R.drawable.icon_dynamic_null))
                .setErrorView(context?.run { ImageTextLayout.createNetError(this) })
                .build()
        recycler_content.adapter = adapter

        userId = intent.getLongExtra(USER_ID, -1)
        fromOrder = intent.getBooleanExtra(FROM_ORDER, false)
        presenter.setBaseTime("", "", userId, fromOrder)
        swipeLayout.autoRefresh()
        // Only pull-to-refresh is enabled here, so onLoadMore cannot fire from a swipe until
        // load-more is enabled.
        swipeLayout.setEnableLoadMore(false)
        swipeLayout.setEnableRefresh(true)
    }

    override fun setTotalSecond(second: Long) {
        // The presenter reports seconds and the formatter takes milliseconds. For example, 5400
        // seconds becomes 5,400,000 ms.
        tv_total_time.text = "累计：" + TimeFormatUtils.formatDurationHm(second * 1000)
    }

    override fun onRefreshFailure(throwable: Throwable?) {
        adapter.setLoadingEnabled(true)
        // Passing false ends the refresh animation as failed before the adapter switches to its
        // error view.
        swipeLayout.finishRefresh(false)
        adapter.setErrorEnabled(true)
    }

    override fun onRefreshSuccess(list: MutableList<PhoneRecordBean>?) {
        adapter.setLoadingEnabled(true)
        swipeLayout.finishRefresh()
        // Replaces the adapter's items with the first page; updateItems in onLoadSuccess is used
        // for later pages.
        RecyclerUtils.setItems(list, phoneRecordStrategy, adapter)
    }

    override fun onLoadFailure(throwable: Throwable?) {
        swipeLayout.finishLoadMore(false)
        adapter.setShowEmpty(true)
    }

    override fun onLoadSuccess(list: MutableList<PhoneRecordBean>?) {
        RecyclerUtils.updateItems(list, phoneRecordStrategy, adapter)
        // An empty or null page ends paging, so the layout stops offering load-more.
        if (list.isNullOrEmpty()) {
            swipeLayout.finishLoadMoreWithNoMoreData()
        } else {

            swipeLayout.finishLoadMore()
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

    @OnClick(R.id.tv_time)
    fun onClick() {
        // The chosen range does not come back as an activity result; it arrives through
        // onEventReceived under the "time_select_callback" tag.
        ActivityUtils.startActivity2(this, TimeSelectActivity::class.java, true)
    }

    override fun onEventReceived(event: Event<*>) {
        when (event.tag) {
            "time_select_callback" -> {
                val body = event.body as String
                // A two-value body is read as a 10-character start, one separator character, then
                // the end. For a 21-character body, start is indices 0–9 and end is from index 11.
                // The position of "&" itself is not checked, and a body shorter than 10 characters
                // makes substring throw.
                if (body.contains("&")) {
                    val startTime = body.substring(0, 10)
                    val endTime = body.substring(11)
                    presenter.setBaseTime(startTime, endTime, userId, fromOrder)
                    tv_time.text = "$startTime 至 $endTime"
                } else {
                    // A single value becomes the start with an empty end, and the label shows it
                    // as both ends of the range.
                    presenter.setBaseTime(body, "", userId, fromOrder)
                    tv_time.text = "$body 至 $body"
                }
                tv_time.visibility = View.VISIBLE
                // Reloads directly through the presenter rather than autoRefresh, so the
                // pull-to-refresh animation is not started.
                presenter.loadFirstPage()
            }
        }
    }

    companion object {
        private const val USER_ID = "user_id"
        private const val FROM_ORDER = "from_order"

        /**
         * 启动通话记录页面
         * @param activity 上下文
         * @param userId 用户id
         */
        @JvmStatic
        fun startSelf(activity: Activity, userId: Long, fromOrder: Boolean) {

            // The extras use the same keys that onContentViewSet reads, so both sides must keep
            // these constants in sync.
            val intent = Intent(activity, CallRecordActivity::class.java)
            intent.putExtra(USER_ID, userId)
            intent.putExtra(FROM_ORDER, fromOrder)

            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
        }
    }
}
