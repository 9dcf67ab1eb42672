/*
 * Looks up the list and the diamond text view by id and assigns them straight into
 * ExchangeDiamondActivity's fields, so those fields cannot be private. unbind nulls them again and
 * throws if the bindings were already cleared.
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

/**
 * 钻石兑换
 */
public class ExchangeDiamondActivity_ViewBinding implements Unbinder {

    private ExchangeDiamondActivity target;

    @UiThread
    public ExchangeDiamondActivity_ViewBinding(ExchangeDiamondActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExchangeDiamondActivity_ViewBinding(ExchangeDiamondActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view found is not of the given
        // class.
        target.recyclerContent = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'recyclerContent'", RecyclerView.class);
        target.tvDiamond = Utils.findRequiredViewAsType(source, R.id.tv_diamond, "field 'tvDiamond'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so this.target can be cleared before the activity's fields are reset.
        ExchangeDiamondActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.recyclerContent = null;
        target.tvDiamond = null;
    }
}
