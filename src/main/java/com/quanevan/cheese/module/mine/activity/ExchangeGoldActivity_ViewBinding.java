/*
 * Looks up the list and the balance text view by id and writes them into ExchangeGoldActivity's
 * fields, which therefore cannot be private. unbind nulls those fields and throws if the bindings
 * were already cleared.
 */
package com.quanevan.cheese.module.mine.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public class ExchangeGoldActivity_ViewBinding implements Unbinder {

    private ExchangeGoldActivity target;

    @UiThread
    public ExchangeGoldActivity_ViewBinding(ExchangeGoldActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExchangeGoldActivity_ViewBinding(ExchangeGoldActivity target, View source) {
        this.target = target;

        // Throws if the id is missing or the view found is not of the requested class.
        target.recyclerContent = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'recyclerContent'", RecyclerView.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Held locally so this.target is cleared before the activity's fields are reset.
        ExchangeGoldActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.recyclerContent = null;
        target.tvBalance = null;
    }
}
