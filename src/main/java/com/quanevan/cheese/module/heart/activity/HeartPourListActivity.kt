/*
 * Lists the mentors available for a pour in a refresh-and-load-more layout, with a coupon count
 * above them. On creation the presenter is asked for the coupons and the first page, and later
 * pages come from pulling up. Each answer arrives through the success and failure callbacks, which
 * close the layout's spinner and pass rows to the adapter with one shared strategy. A row tap
 * opens the pour info screen for that mentor, while the strategy's mentor-detail callback opens
 * the mentor's profile by user id.
 */
package com.quanevan.cheese.module.heart.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quanevan.cheese.R
import com.quanevan.cheese.base.MVPActivity
import com.quanevan.cheese.module.consult.activity.MentorDetailActivity
import com.quanevan.cheese.module.heart.adapter.HeartPourListStrategy
import com.quanevan.cheese.module.heart.bean.HeartPourBean
import com.quanevan.cheese.module.heart.contact.HeartPourListContact
import com.quanevan.cheese.module.heart.presenter.HeartPourListPresenter
import com.quanevan.cheese.module.pour.bean.CouponItem
import com.quanevan.cheese.widget.recycler.RecyclerUtils
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

/**
 * <pre>
 *     desc   : 心窝倾诉列表: 可以倾诉的咨询师, 体验券
 * </pre>
 */
class HeartPourListActivity : MVPActivity<HeartPourListPresenter>(), HeartPourListContact.View,
        FasterAdapter.OnItemClickListener, OnRefreshLoadMoreListener, HeartPourListStrategy.MentorDetailOnClick {

    private lateinit var adapter: FasterAdapter<HeartPourBean>
    private val strategy = HeartPourListStrategy()
    private lateinit var refreshLayout: SmartRefreshLayout

    override fun layoutId() = R.layout.activity_heart_pour_list

    override fun onContentViewSet(savedInstanceState: Bundle?) {
        findViewById<View>(R.id.img_back).setOnClickListener { finish() }
        refreshLayout = findViewById(R.id.swipe_layout)
        refreshLayout.setOnRefreshLoadMoreListener(this)
        // The strategy reports taps on a row's mentor detail back to onMentorDetail, separately
        // from the adapter's row click.
        strategy.setOnMentorDetailOnClick(this)
        adapter = FasterAdapter.Builder<HeartPourBean>()
                .setOnItemClickListener(this)
                .build()
        val recycler = findViewById<RecyclerView>(R.id.recycler_content)
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = adapter
        presenter.getCouponInfo()
        // The first page is requested directly rather than by triggering the layout's refresh.
        presenter.loadFirstPage()
    }

    override fun loadCouponInfo(bean: List<CouponItem>?) {
        val coupon = findViewById<TextView>(R.id.tv_coupon)
        // A null or empty list hides the line; for example, two coupons read "你有2张倾诉体验券可用", while
        // null would read 0 but stays hidden.
        coupon.visibility = if (bean.isNullOrEmpty()) View.GONE else View.VISIBLE
        coupon.text = "你有${bean?.size ?: 0}张倾诉体验券可用"
    }

    override fun startRefresh() {}

    override fun onRefreshSuccess(data: MutableList<HeartPourBean>?) {
        refreshLayout.finishRefresh()
        RecyclerUtils.setItems(data, strategy, adapter)
    }

    override fun onRefreshFailure(throwable: Throwable?) {
        // A failed refresh only closes the spinner, and rows already shown stay.
        refreshLayout.finishRefresh(false)
    }

    override fun onLoadSuccess(data: MutableList<HeartPourBean>?) {
        RecyclerUtils.updateItems(data, strategy, adapter)
        // A null or empty page ends paging, so the footer stops loading more.
        if (data.isNullOrEmpty()) refreshLayout.finishLoadMoreWithNoMoreData() else refreshLayout.finishLoadMore()
    }

    override fun onLoadFailure(throwable: Throwable?) {
        refreshLayout.finishLoadMore(false)
    }

    override fun onRefresh(layout: RefreshLayout) {
        presenter.loadFirstPage()
    }

    override fun onLoadMore(layout: RefreshLayout) {
        presenter.loadNextPage()
    }

    override fun onItemClick(adapters: FasterAdapter<*>?, convertView: View?, adapterPosition: Int) {
        // The tapped row's mentor bean is passed to the pour info screen.
        HeartPourInfoActivity.startSelf(this, adapter.getItem(adapterPosition))
    }

    override fun onMentorDetail(data: HeartPourBean) {
        val intent = Intent(this, MentorDetailActivity::class.java)
        intent.putExtra("extra_mentor_id", data.mentorUserId)
        startActivity(intent)
    }
}
