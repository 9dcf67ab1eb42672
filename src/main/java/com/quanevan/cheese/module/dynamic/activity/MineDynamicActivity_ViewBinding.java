/*
 * Fills the activity's tabLayout and viewpager fields from the view tree and nulls them again on
 * unbind; those fields are only usable between the two calls.
 */
package com.quanevan.cheese.module.dynamic.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.view.tablayout.SmartTabLayout;

public class MineDynamicActivity_ViewBinding implements Unbinder {
    private MineDynamicActivity target;

    @UiThread
    public MineDynamicActivity_ViewBinding(MineDynamicActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MineDynamicActivity_ViewBinding(MineDynamicActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not of the requested
        // class, so a layout mismatch fails here and not at first use.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SmartTabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Kept in a local before this.target is nulled, so the activity's fields can still be
        // cleared below.
        MineDynamicActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewpager = null;
    }
}
