/*
 * Fills MineOrderActivity's tab layout and view pager fields from views in its window and clears
 * them on unbind; no click handlers are bound. A missing id or a wrong view type throws as soon as
 * the binding is built.
 */
package com.quanevan.cheese.module.order.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.view.tablayout.SmartTabLayout;

public class MineOrderActivity_ViewBinding implements Unbinder {
    private MineOrderActivity target;

    @UiThread
    public MineOrderActivity_ViewBinding(MineOrderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MineOrderActivity_ViewBinding(MineOrderActivity target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SmartTabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineOrderActivity target = this.target;
        // Unbind is allowed only once; a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clears both fields, so the activity no longer holds the tab strip or pager after
        // unbinding.
        target.tabLayout = null;
        target.viewpager = null;
    }
}
