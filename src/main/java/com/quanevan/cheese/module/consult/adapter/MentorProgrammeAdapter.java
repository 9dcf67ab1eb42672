/*
 * Binds one bookable service plan: its title, a discount badge when the unit price is below the
 * market price, the formatted unit price, and a line with the session length, minimum sessions and
 * method. Taps on the appointment button report the row's list position through
 * OnAppointClickListener.
 */
package com.quanevan.cheese.module.consult.adapter;

import android.view.View;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.consult.bean.MentorsProgrammeV2Bean;
import com.quanevan.cheese.utils.PriceSpanBuilder;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

/**
 * 导师服务的列表列表
 */
public class MentorProgrammeAdapter extends ItemViewDelegate<MentorsProgrammeV2Bean> {
    private OnAppointClickListener appointListener;

    @Override
    public int getLayoutId() {
        return R.layout.item_mentor_programme_v2;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, MentorsProgrammeV2Bean item) {
        if (item.getUnitPrice() < item.getMarketPrice()) {
            // 有服务折扣
            holder.setVisibility2(R.id.rl_discount, View.VISIBLE);
            // The discount is the ratio times ten. For example, a unit price of 80 against a
            // market price of 100 gives 8.0, which buildPlainPriceText formats before the 折
            // suffix.
            holder.setTextValue(R.id.tv_discount2, PriceSpanBuilder.buildPlainPriceText((item.getUnitPrice() * 10.0) / item.getMarketPrice()) + " 折");
            holder.setTextValue(R.id.tv_title, item.getTitle());
        } else {
            // 没有服务折扣
            holder.setVisibility2(R.id.rl_discount, View.GONE);
            holder.setTextValue(R.id.tv_title, item.getTitle());
        }

        // getTime() is divided by 60 using integer division, so 90 shows as 1 and 59 shows as 0 in
        // the 分钟 label.
        String time = String.valueOf(item.getTime() / 60);
        String minTime = String.valueOf(item.getMinTime());
        String method = item.getMethod() == null ? "" : item.getMethod();
        holder.setTextValue(R.id.tv_price, PriceSpanBuilder
                .buildPriceSpan(item.getUnitPrice())
                .build());
        holder.setTextValue(R.id.tv_time, "/次 (" + time + "分钟) " + minTime + "次起 " + method);
        holder.setOnClickListener2(R.id.img_appointment, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (appointListener != null) {
                    appointListener.onAppointClick(holder.getListPosition());
                }
            }
        });
    }

    /***
     * 预约
     * */

    public void setAppointListener(OnAppointClickListener listener) {
        // Only the first listener stored is kept; later calls are ignored.
        if (appointListener == null) {
            appointListener = listener;
        }
    }

    public interface OnAppointClickListener {
        void onAppointClick(int position);
    }
}
