/*
 * Binds one appointment time slot into a list row, choosing between a reselect button and a
 * completed mark. Whether either one can appear is decided once, in the constructor, from an order
 * status or an explicit flag. A click on reselect hands the slot to a ReselectListener, which is
 * looked up only when the click happens.
 */
package com.quanevan.cheese.module.order.adapter;

import android.view.View;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.order.bean.BespeakTimeBean;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

/**
 * 预约时间列表适配器：展示每个时段、更换时间按钮与完成标记。
 */
public class BespeakTimeAdapter extends ItemViewDelegate<BespeakTimeBean> {

    /**
     * Fixed for the adapter's lifetime and applied to every row. When false, both the button and
     * the mark are hidden.
     */
    private boolean actionable = false;
    private ReselectListener reselectListener;

    /**
     * Only order statuses 1, 2 and 3 allow actions; for example, status 4 or 0 gives a row with
     * neither the button nor the mark.
     */
    public BespeakTimeAdapter(int status) {
        actionable = status == 1 || status == 2 || status == 3;
    }

    public BespeakTimeAdapter(boolean actionable) {
        this.actionable = actionable;
    }

    @Override
    public void bind(BaseViewHolder holder, final BespeakTimeBean bean) {
        holder.setTextValue(R.id.item, bean.getTime());

        if (actionable) {
            // A slot counts as finished when its own status is 3 or the teacher has confirmed it,
            // and then it cannot be reselected.
            if (bean.getStatus() == 3 || bean.getTeacherConfirm() == 1) {
                holder.setVisible(R.id.btn_reselect, View.GONE)
                        .setVisible(R.id.tv_complete, View.VISIBLE);
            } else {
                holder.setVisible(R.id.tv_complete, View.GONE)
                        .setVisible(R.id.btn_reselect, View.VISIBLE)
                        .setOnClickListener2(R.id.btn_reselect, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Read at click time, so a listener set after binding still
                                // receives clicks, and a null listener makes the click do nothing.
                                if (reselectListener != null) {
                                    reselectListener.onReselect(bean);
                                }
                            }
                        });
            }
        } else {
            // Both views are set in every branch, so a row bound earlier in another state does not
            // keep a visible button or mark.
            holder.setVisible(R.id.btn_reselect, View.GONE)
                    .setVisible(R.id.tv_complete, View.GONE);
        }
    }

    public void setReselectListener(ReselectListener reselectListener) {
        this.reselectListener = reselectListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_mentor_service_order_appoint;
    }

    /** 用户点击「更换时间」回调。 */
    public interface ReselectListener {
        void onReselect(BespeakTimeBean item);
    }
}
