/*
 * Renders one coupon row and passes taps on its action button to a listener that the owner sets.
 * Each bind fills the title, remark, due date, an expiry hint and a status label from the
 * CouponItem. It also attaches a fresh click handler that captures that row's coupon.
 */
package com.quanevan.cheese.module.pour.adapter;

import android.view.View;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.pour.bean.CouponItem;
import com.quanevan.cheese.utils.DateUtils;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

public class CouponAdapter extends ItemViewDelegate<CouponItem> {

    private OnCouponClickListener couponUseListener;


    @Override
    public void convert(BaseViewHolder holder, final CouponItem coupon) {
        holder.setTextValue(R.id.tv_title, coupon.getCouponTitle());
        // The remark row shows only for type 1 coupons; every other type hides it.
        holder.setTextValue(R.id.tv_desc, coupon.getRemark())
                .setVisibility2(R.id.tv_desc, coupon.getType() == 1 ? View.VISIBLE : View.GONE);
        holder.setTextValue(R.id.tv_date, "有效期至 " + DateUtils.formatShortDate(coupon.getDueTime()));

        // Expiry hint shown while less than 4320000 ms remain
        long leftTime = coupon.getDueTime() - System.currentTimeMillis();
        // 4320000 ms is 72 minutes, so a coupon due in 30 minutes shows the hint. A coupon already
        // past due has a negative leftTime and hides it.
        holder.setVisibility2(R.id.tv_time_out, leftTime > 0 && leftTime < 4320000L ?
                View.VISIBLE : View.GONE);

        holder.setTextValue(R.id.tv_time, String.valueOf(coupon.getTime()));

        // Status 1 reads used, and any value other than 0 or 1 reads expired; both of these mark
        // the button selected.
        if (coupon.getStatus() == 0) {
            holder.setTextValue(R.id.tv_use_now, "立即使用").setSelected2(R.id.tv_use_now, false);
        } else if (coupon.getStatus() == 1) {
            holder.setTextValue(R.id.tv_use_now, "已使用").setSelected2(R.id.tv_use_now, true);
        } else {
            holder.setTextValue(R.id.tv_use_now, "已过期").setSelected2(R.id.tv_use_now, true);
        }

        holder.setOnClickListener2(R.id.tv_use_now, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (couponUseListener != null) {
                    couponUseListener.onUse(coupon);
                }
            }
        });
    }

    public void setCouponUseListener(OnCouponClickListener couponUseListener) {
        this.couponUseListener = couponUseListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_coupon;
    }

    public interface OnCouponClickListener {
        void onUse(CouponItem couponItem);
    }
}
