/*
 * Binds customer rows with an avatar and nickname and reports row clicks with the row's position
 * and bean. A single click listener is created on the first bind and shared by every row. It reads
 * the position and bean back from tags that each bind writes onto the item view.
 */
package com.quanevan.cheese.module.chat.adapter;

import android.view.View;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.chat.bean.CustomerAndFinanceBean;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

public class CustomerAdapter extends ItemViewDelegate<CustomerAndFinanceBean.CustomerBean> {

    private CustomerClickListener itemClickListener;
    private View.OnClickListener onClickListener;

    @Override
    public int getLayoutId() {
        return R.layout.item_customer_list;
    }

    @Override
    public void bind(BaseViewHolder holder, CustomerAndFinanceBean.CustomerBean data) {
        holder.loadImage(R.id.avatar, data.getAvatar(), R.drawable.icon_chat_customer_default, R.drawable.icon_chat_customer_default)
                .setTextValue(R.id.name, data.getNickname());
        // loadImage already uses the default as its placeholder and error image. A null or empty
        // avatar string then sets the default resource directly.
        if (data.getAvatar() == null || data.getAvatar().equals("")){
            holder.setImageResource2(R.id.avatar,R.drawable.icon_chat_customer_default);
        }
        // The listener is created once and reused. It holds no row data itself, so it relies on
        // the tags written below on every bind.
        if (null == onClickListener) {
            onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // itemClickListener is read at click time, so it can be set after rows are
                        // bound.
                        itemClickListener.onItemClick((Integer) v.getTag(R.id.key_position), (CustomerAndFinanceBean.CustomerBean) v.getTag(R.id.key_data));
                    }
                }
            };
        }
        holder.itemView.setOnClickListener(onClickListener);
        // The position is recorded at bind time and read back when the row is clicked.
        holder.itemView.setTag(R.id.key_position, holder.getListPosition());
        holder.itemView.setTag(R.id.key_data, data);
    }

    public void setItemClickListener(CustomerClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface CustomerClickListener {
        void onItemClick(int position, CustomerAndFinanceBean.CustomerBean customerBean);
    }
}
