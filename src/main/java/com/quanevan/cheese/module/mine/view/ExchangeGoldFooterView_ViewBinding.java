/*
 * Binds ExchangeGoldFooterView's edit field, price text and exchange button from the root view,
 * which is the footer itself when created through ButterKnife.bind(this), and forwards button
 * clicks to onViewClicked, which reports the stored price.
 */
package com.quanevan.cheese.module.mine.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.view.tui.TUITextView;

public class ExchangeGoldFooterView_ViewBinding implements Unbinder {
    private ExchangeGoldFooterView target;
    /**
     * Kept apart from target.btnExchange so unbind can still remove the listener after the
     * target's fields are cleared.
     */
    private View exchangeButtonView;

    @UiThread
    public ExchangeGoldFooterView_ViewBinding(ExchangeGoldFooterView view) {
        this(view, view);
    }

    @UiThread
    public ExchangeGoldFooterView_ViewBinding(ExchangeGoldFooterView target, View view) {
        this.target = target;
        // findRequiredViewAsType throws if the id is absent from the inflated layout or the view
        // has another type, so a layout change shows up at construction.
        target.etContent = Utils.findRequiredViewAsType(view, R.id.et_content, "field 'etContent'", AppCompatEditText.class);
        target.tvPrice = Utils.findRequiredViewAsType(view, R.id.tv_price, "field 'tvPrice'", AppCompatTextView.class);
        View exchange = Utils.findRequiredView(view, R.id.btn_exchange, "field 'btnExchange' and method 'onViewClicked'");
        target.btnExchange = Utils.castView(exchange, R.id.btn_exchange, "field 'btnExchange'", TUITextView.class);
        exchangeButtonView = exchange;
        exchange.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ExchangeGoldFooterView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind hit the null check above.
        this.target = null;
        target.etContent = null;
        target.tvPrice = null;
        target.btnExchange = null;
        exchangeButtonView.setOnClickListener(null);
        exchangeButtonView = null;
    }
}
