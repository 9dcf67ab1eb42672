/*
 * Binds one gold-coin purchase offer into the shared exchange row, showing the coins gained and
 * the cash price, and forwards exchange-button taps to the listener from setListener. The button
 * is enabled only when the balance from setBalance exceeds the price, so setBalance must run
 * before rows bind.
 */
package com.quanevan.cheese.module.mine.adapter;

import android.view.View;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.mine.bean.ExchangeGoldBean;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

public class ExchangeGoldAdapter extends ItemViewDelegate<ExchangeGoldBean> {

    private ItemCallback<ExchangeGoldBean> listener;
    /**
     * The check uses strict greater-than, so a balance of 10 against a price of 10 leaves the
     * button disabled, unlike the >= test in the diamond adapter.
     */
    private double balance;

    @Override
    public void bind(BaseViewHolder holder, ExchangeGoldBean bean) {
        holder
                .setTextValue(R.id.item_left, bean.getGold() + "金币")
                .setTextValue(R.id.item_right, "需" + bean.getPrice() + "元")
                .setEnabled2(R.id.btn_exchange, balance > bean.getPrice())
                .setOnClickListener2(R.id.btn_exchange, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null)
                            listener.accept(bean);
                    }
                });
    }

    public void setListener(ItemCallback<ExchangeGoldBean> listener) {
        this.listener = listener;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_exchange_common;
    }
}
