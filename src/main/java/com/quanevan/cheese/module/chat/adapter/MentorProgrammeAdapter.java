/*
 * Renders one mentor service package row in a delegated list: title, optional discount tag, styled
 * price line and an appointment button. Button taps are forwarded by list position to a single
 * listener.
 */
package com.quanevan.cheese.module.chat.adapter;

import android.view.View;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.consult.bean.MentorServiceBean;
import com.quanevan.cheese.utils.SpanBuilder;
import com.quanevan.cheese.utils.TimeFormatUtils;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

/*
 * 导师方案
 */
public class MentorProgrammeAdapter extends ItemViewDelegate<MentorServiceBean.TaocanBean> {

    private OnAppointmentClickListener appointmentListener;

    @Override
    public int getLayoutId() {
        return R.layout.item_mentor_programme_v2;
    }

    @Override
    public void convert(final BaseViewHolder holder, final MentorServiceBean.TaocanBean item) {
        holder.setTextValue(R.id.tv_title, item.getTitle());

        String price = String.valueOf(item.getUnitPrice());
        // Time is divided by 60 for the minutes shown in the price text; e.g. 1800 gives "30".
        String priceTime = String.valueOf(item.getTime() / 60);
        String staring = String.valueOf(item.getMinTime());

        String methodName = item.getMethod() != null ? item.getMethod() : "";

        // The discount tag is hidden when unit and market price divide to 1; e.g. 80 and 100 show
        // a tag built from 80 * 10.0 / 100 = 8.0 plus 折.
        if (item.getUnitPrice() / item.getMarketPrice() == 1) {
            holder.setVisibility(R.id.tv_discount2, View.GONE);
        } else {
            holder.setVisibility(R.id.tv_discount2, View.VISIBLE);
            holder.setTextValue(R.id.tv_discount2, TimeFormatUtils.formatInteger(item.getUnitPrice() * 10.0 / item.getMarketPrice()) + "折");
        }

        // Only the price is enlarged and coloured; the per-session minutes, minimum count and
        // method are appended as plain text.
        holder.setTextValue(R.id.tv_price, SpanBuilder.create(price)
                .setTextSize(20, true)
                .setTextColorRes(R.color.color_v2_FD7A60)
                .append(" /次 (" + priceTime + "分钟) " + staring + "次起 ")
                .append(methodName)
                .build());
        holder.setOnClickListener(R.id.img_appointment, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (appointmentListener != null) {
                    // Position is read at click time, so a recycled holder reports its current
                    // row.
                    appointmentListener.onAppointmentClick(holder.getListPosition());
                }
            }
        });
    }

    public void setAppointmentListener(OnAppointmentClickListener listener) {
        // Only the first listener is kept; later calls leave it unchanged.
        if (appointmentListener == null) {
            this.appointmentListener = listener;
        }
    }

    public interface OnAppointmentClickListener {
        void onAppointmentClick(int position);
    }
}
