/*
 * Binds selectable evaluation labels, toggling each label's selection on click and keeping the
 * choice in the owning adapter's selection store keyed by label id. getSelectedIds then reads that
 * store to collect the chosen ids.
 */
package com.quanevan.cheese.module.order.adapter;

import androidx.collection.LongSparseArray;
import android.view.View;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.bean.EvaluateLabelBean;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

public class EvaluateLabelAdapter extends ItemViewDelegate<EvaluateLabelBean> {

    @Override public void bind(BaseViewHolder holder, final EvaluateLabelBean bean) {
        final int id = bean.getId();
        // The selected state comes from the stored selection and not from the view, so a rebound
        // row shows the current choice.
        holder.setSelected2(R.id.item, isSelected2(holder, id))
                .setTextValue(R.id.item, bean.getContent())
                .setOnClickListener2(R.id.item, new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        // The view's own selected flag decides the toggle, and the store is
                        // updated to match it.
                        if (v.isSelected()) { // 取消选中
                            v.setSelected(false);
                            deselect(holder, id);
                        } else { // 选中
                            v.setSelected(true);
                            select(holder, id);
                        }
                    }});
    }

    public int[] getSelectedIds(FasterAdapter<EvaluateLabelBean> adapter) {
        // LongSparseArray keeps its keys sorted, so the ids come out ascending; for example,
        // picking 7 and then 3 gives [3, 7]. With nothing selected the result is an empty array.
        LongSparseArray<Boolean> selectedIds = adapter.getSelectedArray();
        int[] ids = new int[selectedIds.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = (int) selectedIds.keyAt(i);
        }
        return ids;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_evaluate_order_label;
    }
}
