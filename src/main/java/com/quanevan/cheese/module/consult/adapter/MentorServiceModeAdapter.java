/*
 * Shows a single-choice list of service methods, each with a label and an icon. The icon is picked
 * by list position, with a selected or unselected variant. Clicks store the new index in
 * selectedPosition, refresh the whole list, and report the index through OnModeSelectListener.
 * sortPrices is separate: it sorts a caller's list in place and must be called before the data is
 * handed to the list if the order matters, because the icons follow position.
 */
package com.quanevan.cheese.module.consult.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.consult.bean.MentorServiceBean;
import com.quanevan.cheese.utils.EmptyUtils;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

import java.util.Collections;
import java.util.List;

//导师服务模式列表
public class MentorServiceModeAdapter extends ItemViewDelegate<MentorServiceBean.PriceArrayBean> {
    private int selectedPosition = 0;
    private OnModeSelectListener modeSelectListener;

    /**
     * Sorts in place by PriceArrayBean's own natural ordering. A null or empty list is returned
     * unchanged.
     */
    public void sortPrices(List<MentorServiceBean.PriceArrayBean> prices) {
        if (EmptyUtils.isCollectionEmpty(prices)) {
            return;
        }
        Collections.sort(prices);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false)) {
            @Override
            protected void onViewBound(View itemView) {
                findViewById(R.id.ll_container).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // notifyDataSetChanged rebinds every row, which resets each container's
                        // selected state from selectedPosition.
                        if (!v.isSelected()) {
                            v.setSelected(true);
                            int lastPosition = selectedPosition;
                            selectedPosition = getListPosition();
                            getAdapter().notifyDataSetChanged();
                        }
                        // Unlike the package menu, the listener fires on every tap, including a
                        // tap on the already-selected row.
                        if (modeSelectListener != null) {
                            modeSelectListener.onModeSelected(selectedPosition);
                        }
                    }
                });
            }
        };
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_mentor_service_mode;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, MentorServiceBean.PriceArrayBean bean) {
        // The method 语音 is displayed as 通话; any other method is shown as-is. getMethod must not be
        // null here.
        holder.setTextValue(R.id.tv_item, (bean.getMethod().equals("语音") ? "通话" : bean.getMethod()));
        holder.setSelected2(R.id.ll_container, holder.getListPosition() == selectedPosition);
        // The icons depend only on the row's position (phone, then video, then offline for
        // everything after), not on the method text. So the price list's order determines which
        // icon each method gets.
        if (holder.getListPosition() == 0) {
            holder.setImageResource2(R.id.img_item, holder.getListPosition() == selectedPosition ?
                    R.drawable.icon_order_call_phone :
                    R.drawable.icon_order_call_phone_unselect);
        } else if (holder.getListPosition() == 1) {
            holder.setImageResource2(R.id.img_item, holder.getListPosition() == selectedPosition ?
                    R.drawable.icon_order_call_video :
                    R.drawable.icon_order_call_video_unselect);
        } else {
            holder.setImageResource2(R.id.img_item, holder.getListPosition() == selectedPosition ?
                    R.drawable.icon_order_off_line :
                    R.drawable.icon_order_off_line_unselect);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setModeSelectListener(OnModeSelectListener listener) {
        this.modeSelectListener = listener;
    }

    public interface OnModeSelectListener {

        void onModeSelected(int position);
    }
}
