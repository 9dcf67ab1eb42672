/*
 * Shows CouponItem entries in a swipe-refresh RecyclerView fed by a CouponPresenter. onViewCreated
 * builds the list with a CouponAdapter strategy and a FasterAdapter carrying a network-error view.
 * The presenter then calls showCouponList, which ends the refresh, pushes the items through
 * RecyclerUtils and enables an empty placeholder when the list is empty. getInstance stores a
 * status integer in the arguments.
 */
package com.quanevan.cheese.module.consult.fragment

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.quanevan.cheese.R
import com.quanevan.cheese.base.MVPFragment
import com.quanevan.cheese.module.pour.adapter.CouponAdapter
import com.quanevan.cheese.module.pour.contract.CouponListContract
import com.quanevan.cheese.module.pour.bean.CouponItem
import com.quanevan.cheese.module.pour.presenter.CouponPresenter
import com.quanevan.cheese.widget.recycler.RecyclerUtils
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter
import com.quanevan.cheese.widget.recycler.adapter.ImageTextLayout
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate
import kotlinx.android.synthetic.main.common_swipe_recyclerview.*

class PageFragment : MVPFragment<CouponPresenter>(), CouponListContract.View2 {

    // Both lateinit fields are set only in onViewCreated, so calling showCouponList before then
    // throws UninitializedPropertyAccessException.
    private lateinit var strategy: CouponAdapter
    private lateinit var adapter: FasterAdapter<CouponItem>


    override fun layoutId(): Int {
        return R.layout.common_swipe_recyclerview
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        swipe_layout.setBackgroundColor(ContextCompat.getColor(context!!, R.color.color_v2_fff7f7fa))

        // Load-more is off, leaving pull-to-refresh as the only gesture that reloads the list.
        swipe_layout.setEnableLoadMore(false)

        recycler_content.apply { setHasFixedSize(true)}.run {
            layoutManager = LinearLayoutManager(activity)
            strategy = CouponAdapter()
            // The field is qualified with this@PageFragment because inside run a bare adapter
            // would mean the RecyclerView's own property. With no context the error view is null.
            this@PageFragment.adapter = FasterAdapter.Builder<CouponItem>()
                    .errorView(this@PageFragment.context?.run { ImageTextLayout.createNetError(this) })
                    .build()
            setAdapter(this@PageFragment.adapter)
        }

    }


    override fun showCouponList(list: List<CouponItem>) {
        // Stops the refresh spinner for every result, including an empty one.
        swipe_layout.finishRefresh()
        RecyclerUtils.setItems(list, strategy, adapter)

        // No coupons: show the empty placeholder
        if (list.isEmpty()) {
            adapter.setEmptyView(ImageTextLayout(context).setContent("还没体验券哦～").setImageRes(R.drawable.icon_coupon_list_page_empty))
            adapter.setEmptyViewEnabled(true)
            // Redraws so the newly enabled empty view appears.
            adapter.notifyDataSetChanged()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val STATUS = "status"

        @JvmStatic
        fun getInstance(status: Int): PageFragment {
            val bundle = Bundle()
            bundle.putInt(STATUS, status)
            val fragment = PageFragment()
            // The Bundle survives when the system re-creates the fragment through its no-argument
            // constructor.
            fragment.arguments = bundle
            return fragment
        }
    }
}
