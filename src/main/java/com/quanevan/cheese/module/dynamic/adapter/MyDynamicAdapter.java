/*
 * Reuses DynamicAdapter's row binding with the item_dynamic_mine layout and adds a delete button
 * whose taps go to the same listener object as the other actions.
 */
package com.quanevan.cheese.module.dynamic.adapter;

import android.view.View;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.dynamic.bean.DynamicItemBean;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;

import java.util.List;

public class MyDynamicAdapter extends DynamicAdapter {

    private MyDynamicActionListener deleteListener;

    @Override
    public int getLayoutId() {
        return R.layout.item_dynamic_mine;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, DynamicItemBean item, List<Object> payloads) {
        // The delete listener is set after super on every bind, partial payload binds included.
        super.bindViewHolder(holder, item, payloads);
        holder.setOnClickListener2(R.id.btn_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    deleteListener.onDeleteClick(item);
                }
            }
        });
    }

    /**
     * Stores one object in both fields. This overload is picked only when the argument's static
     * type is MyDynamicActionListener; passed as a plain DynamicActionListener, the base method
     * runs and delete taps are ignored.
     */
    public void setActionListener(MyDynamicActionListener actionListener) {
        super.setActionListener(actionListener);
        this.deleteListener = actionListener;
    }

    public interface MyDynamicActionListener extends DynamicActionListener {
        void onDeleteClick(DynamicItemBean item);
    }
}
