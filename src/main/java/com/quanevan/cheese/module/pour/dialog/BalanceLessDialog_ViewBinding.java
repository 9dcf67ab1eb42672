/*
 * Routes clicks on tv_add to BalanceLessDialog.onClicked, which takes no view argument, and undoes
 * that wiring on unbind. The dialog has no bound fields, so only this one click view is tracked.
 */
package com.quanevan.cheese.module.pour.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public class BalanceLessDialog_ViewBinding implements Unbinder {
    private BalanceLessDialog target;

    private View viewTvAdd;

    @UiThread
    public BalanceLessDialog_ViewBinding(BalanceLessDialog target) {
        // The lookup root is the window's decor view, so the dialog's layout must be in place
        // before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BalanceLessDialog_ViewBinding(final BalanceLessDialog target, View source) {
        this.target = target;

        View view = Utils.findRequiredView(source, R.id.tv_add, "method 'onClicked'");
        viewTvAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Guards against a second unbind. target is cleared before the listener is removed, so any
        // later call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        viewTvAdd.setOnClickListener(null);
        viewTvAdd = null;
    }
}
