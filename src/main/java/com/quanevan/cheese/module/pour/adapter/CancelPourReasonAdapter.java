/*
 * Binds one cancel-reason row in a multi-type recycler list. The title fills R.id.reason, and the
 * selected state of R.id.ring follows the bean's check flag, so rebinding after toggling isCheck
 * redraws the ring.
 */
package com.quanevan.cheese.module.pour.adapter;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.pour.bean.CancelPourReasonBean;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

public class CancelPourReasonAdapter extends ItemViewDelegate<CancelPourReasonBean> {

    @Override
    public void convert(BaseViewHolder holder, CancelPourReasonBean item) {
        holder.setTextValue(R.id.reason, item.getTitle());
        holder.setSelected2(R.id.ring, item.isCheck());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_cancel_pour_reason;
    }
}
