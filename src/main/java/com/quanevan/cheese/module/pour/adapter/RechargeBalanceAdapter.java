/*
 * Renders recharge amount options as a single-choice list. The adapter keeps the chosen row in
 * index. A tap on an unselected row moves index and rebinds the old and new rows, and convert
 * selects whichever row sits at index.
 */
package com.quanevan.cheese.module.pour.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.bean.RechargeBalanceBean;
import com.quanevan.cheese.utils.SpanBuilder;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

public class RechargeBalanceAdapter extends ItemViewDelegate<RechargeBalanceBean> {
    private BalanceSelectListener selectListener;
    /**
     * Position of the chosen amount; starting at 0 makes the first row selected before any tap.
     */
    private int index = 0;

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false)) {
            @Override
            protected void onViewBound(View view) {
                setOnClickListener2(R.id.item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An already-selected row skips the rebind. For example, with index 0,
                        // tapping row 2 sets index to 2 and refreshes rows 0 and 2. The listener
                        // is told on every tap, repeats included.
                        if (!v.isSelected()) {
                            int beforeClick = index;
                            index = getAdapterPosition();
                            getAdapter().notifyItemChanged(beforeClick, new Object());
                            getAdapter().notifyItemChanged(index, new Object());
                        }
                        if (selectListener != null) {
                            selectListener.onPositionSelected(index);
                        }
                    }
                });
            }
        };
    }

    @Override
    public void convert(BaseViewHolder holder, RechargeBalanceBean item) {
        // Selection comes from the holder's adapter position at bind time, so index alone decides
        // which row is highlighted.
        bindPrice(holder, holder.getAdapterPosition() == index, item);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_account_recharge;
    }

    private void bindPrice(BaseViewHolder holder, boolean isSelected, RechargeBalanceBean item) {
        // A price of 30 becomes "30元"; the selected row gets white text and the selected
        // background state.
        SpanBuilder.SpannableBuilder text = SpanBuilder.create(Integer.toString(item.getPrice()));
        final String currencyUnit = "元";
        if (isSelected) {
            text.textColor(R.color.white)
                    .append(currencyUnit)
                    .textColor(R.color.white);
        } else {
            text.append(currencyUnit);
        }
        holder.setSelected2(R.id.item, isSelected)
                .setTextValue(R.id.item, text.build());
    }

    public void setSelectListener(BalanceSelectListener selectListener) {
        this.selectListener = selectListener;
    }


    public int getIndex() {
        return index;
    }

    public interface BalanceSelectListener {
        void onPositionSelected(int position);
    }
}
