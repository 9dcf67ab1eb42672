/*
 * Wires ExchangeDiamondFooterView to its inflated children: ButterKnife.bind(this) in that view
 * finds this class by name and calls the two-argument constructor with the view as both target and
 * root. It fills the three annotated fields and routes clicks on the exchange button to
 * onViewClicked until unbind clears them.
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

public class ExchangeDiamondFooterView_ViewBinding implements Unbinder {
    private ExchangeDiamondFooterView target;
    private View exchangeButtonView;

    @UiThread
    public ExchangeDiamondFooterView_ViewBinding(ExchangeDiamondFooterView view) {
        this(view, view);
    }

    @UiThread
    public ExchangeDiamondFooterView_ViewBinding(ExchangeDiamondFooterView target, View view) {
        this.target = target;
        target.etContent = Utils.findRequiredViewAsType(view, R.id.et_content, "field 'etContent'", AppCompatEditText.class);
        target.tvPrice = Utils.findRequiredViewAsType(view, R.id.tv_price, "field 'tvPrice'", AppCompatTextView.class);
        // Looked up once as a plain View so the same instance serves both the btnExchange field
        // and the click listener that unbind later removes.
        View exchange = Utils.findRequiredView(view, R.id.btn_exchange, "field 'btnExchange' and method 'onViewClicked'");
        target.btnExchange = Utils.castView(exchange, R.id.btn_exchange, "field 'btnExchange'", TUITextView.class);
        exchangeButtonView = exchange;
        // DebouncingOnClickListener ignores a tap that arrives right after another, so a double
        // tap calls onViewClicked once.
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
        ExchangeDiamondFooterView target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.etContent = null;
        target.tvPrice = null;
        target.btnExchange = null;
        exchangeButtonView.setOnClickListener(null);
        exchangeButtonView = null;
    }
}
