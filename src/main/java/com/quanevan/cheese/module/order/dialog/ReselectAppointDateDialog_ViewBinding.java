/*
 * Connects the dialog's tab layout and pager fields to views from its layout and sends both cancel
 * and confirm clicks to onViewClicked, passing the tapped view so the dialog can tell them apart.
 * unbind releases all of it. The one-argument constructor uses the dialog window's decor view as
 * the lookup root, so the dialog's content has to be in place before binding.
 */
package com.quanevan.cheese.module.order.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.view.tablayout.SmartTabLayout;

public class ReselectAppointDateDialog_ViewBinding implements Unbinder {
    private ReselectAppointDateDialog target;

    private View cancelView;
    private View confirmView;

    @UiThread
    public ReselectAppointDateDialog_ViewBinding(ReselectAppointDateDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReselectAppointDateDialog_ViewBinding(final ReselectAppointDateDialog target, View source) {
        this.target = target;

        View view;
        // Each lookup throws an exception naming the field or method if the id is absent or, for
        // typed lookups, if the view has another type.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SmartTabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
        cancelView = view;
        // The debouncing listener suppresses rapid repeat taps before handing the click to the
        // dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ReselectAppointDateDialog target = this.target;
        // Target is cleared first, so a second unbind throws instead of touching views that are
        // already nulled.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Fields are nulled and listeners detached so the dialog's views are no longer referenced
        // through this binding.
        this.target = null;

        target.tabLayout = null;
        target.viewpager = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
