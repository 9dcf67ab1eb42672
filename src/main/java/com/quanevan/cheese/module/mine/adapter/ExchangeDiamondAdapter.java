/*
 * Binds one diamond-exchange offer into the shared exchange row: its diamond count, the price it
 * converts to via TimeFormatUtils.formatTwoDecimal, and an exchange button. The button is enabled
 * only when the total from setDiamond is at least the offer's diamonds, so setDiamond must be
 * called before rows bind. Taps go to the listener from setListener, which is read at click time.
 */
package com.quanevan.cheese.module.mine.adapter;

import android.view.View;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.mine.bean.ExchangeDiamondBean;
import com.quanevan.cheese.utils.TimeFormatUtils;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

public class ExchangeDiamondAdapter extends ItemViewDelegate<ExchangeDiamondBean> {

    private ItemCallback<ExchangeDiamondBean> listener;
    /**
     * Current diamond total. It stays 0 until setDiamond is called, which leaves every offer with
     * a positive diamond count disabled.
     */
    private double diamond;

    @Override
    public void bind(BaseViewHolder holder, ExchangeDiamondBean bean) {
       holder
               .setTextValue(R.id.item_left, bean.getDiamond() + "钻")
               .setTextValue(R.id.item_right, "可兑换" + TimeFormatUtils.formatTwoDecimal(bean.getPrice()) + "元")
               .setEnabled2(R.id.btn_exchange, diamond >= bean.getDiamond())
               .setOnClickListener2(R.id.btn_exchange,new View.OnClickListener(){
                   @Override
                   public void onClick(View view) {
                       if (listener != null)
                           listener.accept(bean);
                   }
               });
    }

    public void setListener(ItemCallback<ExchangeDiamondBean> listener) {
        this.listener = listener;
    }

    public void setDiamond(double diamond) {
        this.diamond = diamond;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_exchange_common;
    }
}
