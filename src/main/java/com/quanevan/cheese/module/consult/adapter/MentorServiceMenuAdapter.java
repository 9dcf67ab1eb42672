/*
 * Shows a single-choice list of service packages, each with a title, method, optional discount
 * badge and price line. The adapter stores the selected index in selectedPosition, starting at 0.
 * A click handler attached once per view holder moves the selection, refreshes the old and new
 * rows, and then reports the new index through OnServiceSelectListener. Binding reads
 * selectedPosition to set the selected state and background, so selection visuals come only from
 * that field.
 */
package com.quanevan.cheese.module.consult.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.consult.bean.MentorServiceBean;
import com.quanevan.cheese.utils.PriceSpanBuilder;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

/**
 * 导师服务的菜单列表
 */
public class MentorServiceMenuAdapter extends ItemViewDelegate<MentorServiceBean.TaocanBean> {

    /**
     * A data index, not an adapter position: header rows are added only when notifying. The
     * default of 0 marks the first package as selected before any tap.
     */
    private int selectedPosition = 0;
    private OnServiceSelectListener serviceSelectListener;

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false)) {
            @Override
            protected void onViewBound(View itemView) {
                findViewById(R.id.item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the row that is already selected does nothing and does not
                        // notify the listener. The click handler is set up in onCreateViewHolder,
                        // so each holder gets it once, not on every bind.
                        if (!v.isSelected()) {
                            int lastPosition = selectedPosition;
                            selectedPosition = getListPosition();
                            // getHeaderCount() is added because notifyItemChanged expects adapter
                            // positions, while selectedPosition counts only data items. Both the
                            // old and the new rows are refreshed so that only one appears
                            // selected.
                            getAdapter().notifyItemChanged(lastPosition + getAdapter().getHeaderCount(), new Object());
                            getAdapter().notifyItemChanged(selectedPosition + getAdapter().getHeaderCount(), new Object());
                            if (serviceSelectListener != null) {
                                serviceSelectListener.onServiceSelected(selectedPosition);
                            }
                        }
                    }
                });
            }
        };
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_mentor_service_menu;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, MentorServiceBean.TaocanBean bean) {
        holder.setTextValue(R.id.title, bean.getTitle()).setTextValue(R.id.service_mode, bean.getMethod());
        // The badge appears only when the market price is strictly higher than the unit price.
        // Equal prices hide it.
        if (bean.getMarketPrice() > bean.getUnitPrice()) {
            holder.setVisible(R.id.menu_discount, View.VISIBLE)
                    .setTextValue(R.id.menu_discount, PriceSpanBuilder.buildPlainPriceText((bean.getUnitPrice() * 10.0) / bean.getMarketPrice()) + "折");
        } else {
            holder.setVisible(R.id.menu_discount, View.GONE);
        }
        holder.setTextValue(R.id.price, PriceSpanBuilder
                .buildPriceSpan(bean.getUnitPrice())
                .append("/次 (" + bean.getTime() / 60 + "分钟)  " + bean.getMinTime() + "次起")
                .setColorRes(R.color.color_v2_A8ACBE)
                .build());
        LinearLayout item = holder.findViewById(R.id.item);
        // The selected state and background are set on every bind, so a recycled view always
        // reflects the current selectedPosition.
        if (holder.getListPosition() == selectedPosition) {
            holder.setSelected2(R.id.item, true)
                    .setSelected2(R.id.img_check, true);
            item.setBackgroundResource(R.drawable.icon_mentor_service_select);
        } else {
            holder.setSelected2(R.id.item, false)
                    .setSelected2(R.id.img_check, false);
            item.setBackgroundResource(R.drawable.icon_mentor_service_unselect);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setServiceSelectListener(OnServiceSelectListener listener) {
        this.serviceSelectListener = listener;
    }

    public interface OnServiceSelectListener {

        void onServiceSelected(int position);
    }
}
