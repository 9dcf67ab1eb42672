/*
 * Shows one tab's coupons in a pull-to-refresh list. The status stored in the arguments by
 * getInstance goes to the presenter's selectCoupon once on creation and again on each refresh. The
 * presenter answers through showCouponList, which stops the refresh spinner and fills the
 * FasterAdapter using CouponAdapter as its row strategy. Taps on a coupon's use action come back
 * through onUse, which opens a screen chosen by the coupon's type.
 */
package com.quanevan.cheese.module.pour.activity

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.quanevan.cheese.R
import com.quanevan.cheese.base.MVPFragment
import com.quanevan.cheese.event.EventPoster
import com.quanevan.cheese.module.heart.activity.HeartMainActivity
import com.quanevan.cheese.module.pour.adapter.CouponAdapter
import com.quanevan.cheese.module.pour.bean.CouponItem
import com.quanevan.cheese.module.pour.contract.CouponListContract
import com.quanevan.cheese.module.pour.presenter.CouponPresenter
import com.quanevan.cheese.utils.ActivityUtils
import com.quanevan.cheese.widget.recycler.RecyclerUtils
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter
import com.quanevan.cheese.widget.recycler.adapter.ImageTextLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.common_swipe_recyclerview.*

class CouponFragment : MVPFragment<CouponPresenter>(), CouponAdapter.OnCouponClickListener,
    CouponListContract.View2, OnRefreshListener {
    // Row binder passed to RecyclerUtils.setItems together with adapter; it also forwards use taps
    // to this fragment.
    private lateinit var strategy: CouponAdapter
    // Both lateinit fields are set in onViewCreated, so showCouponList must not be called before
    // the view exists.
    private lateinit var adapter: FasterAdapter<CouponItem>
    override fun layoutId(): Int {
        return R.layout.common_swipe_recyclerview
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        swipe_layout.setBackgroundColor(ContextCompat.getColor(context!!, R.color.color_v2_fff7f7fa))
        swipe_layout.setOnRefreshListener(this)
        // Load-more is turned off, so the list only reloads through pull-to-refresh.
        swipe_layout.setEnableLoadMore(false)
        recycler_content.setHasFixedSize(true)
        recycler_content.setLayoutManager(LinearLayoutManager(getActivity()))
        strategy = CouponAdapter()
        strategy.setCouponUseListener(this)
        val builder = FasterAdapter.Builder<CouponItem>()
        adapter = builder
            .setNetErrorView(context?.let { ImageTextLayout.createNetError(it) })
            .build()
        recycler_content.setAdapter(adapter)
        // The !! relies on the fragment having been made by getInstance; the -1 default applies
        // only when the bundle exists but lacks the key.
        presenter.selectCoupon(false, getArguments()!!.getInt(STATUS, -1))
        loadPageData()
    }

    private fun loadPageData() {
        swipe_layout.setEnableAutoLoadMore(false)
        swipe_layout.setEnableRefresh(true)
    }

    override fun onUse(coupon: CouponItem) {
        // Only status 0 coupons react; type 1 opens pour publishing, type 3 the heart section
        if (coupon.status == 0) {
            if (coupon.type == 1) {
                PublishPourActivity.start(getActivity(), false)
                // Posts the chosen coupon under the "pour_select_coupon" key right after opening
                // the publish screen, so a subscriber there can receive it.
                EventPoster.postWithBody("pour_select_coupon", coupon)
            } else if (coupon.type == 3) {
                ActivityUtils.startActivity2(activity, HeartMainActivity::class.java, true)
            }
        }
    }

    override fun showCouponList(list: List<CouponItem>) {
        swipe_layout.finishRefresh()
        RecyclerUtils.setItems(list, strategy, adapter)
        // The empty view is attached only for an empty result; a later non-empty result does not
        // switch setEmptyEnabled back off here.
        if (list.isEmpty()) {
            adapter.setEmptyView(
                ImageTextLayout(context)
                    .setContent("还没体验券哦～")
                    .setImageRes(R.drawable.icon_coupon_list_page_empty)
            )
            adapter.setEmptyEnabled(true)
            adapter.notifyDataSetChanged()
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Runs the same query with the same status as the first load; the reply in showCouponList
        // ends the spinner through finishRefresh.
        presenter.selectCoupon(false, getArguments()!!.getInt(STATUS, -1))
    }

    companion object {
        private const val STATUS = "status"

        @JvmStatic
        fun getInstance(status: Int): CouponFragment {
            // Storing status in the arguments rather than a constructor parameter keeps it when
            // the system recreates the fragment.
            val bundle = Bundle()
            bundle.putInt(STATUS, status)
            val fragment = CouponFragment()
            fragment.setArguments(bundle)
            return fragment
        }
    }
}
