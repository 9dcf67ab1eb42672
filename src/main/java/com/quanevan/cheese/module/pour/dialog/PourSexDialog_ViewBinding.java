/*
 * Attaches debounced click listeners to PourSexDialog's four buttons, and each one calls
 * onViewClicked with the tapped view so the dialog can switch on its id. No view fields are
 * injected. The four views are held here only so unbind can detach them, and unbind may run once.
 */
package com.quanevan.cheese.module.pour.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public class PourSexDialog_ViewBinding implements Unbinder {
    private PourSexDialog target;

    private View unlimitedView;
    private View manView;
    private View womenView;
    private View cancelView;

    @UiThread
    public PourSexDialog_ViewBinding(PourSexDialog target) {
        // The decor view of the dialog window is the search root, and if any of the four ids is
        // absent the lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PourSexDialog_ViewBinding(PourSexDialog dialog, View source) {
        this.target = dialog;

        // Every listener passes the tapped view rather than a fixed value, so adding a button
        // needs both a lookup here and a case in onViewClicked.
        View view1 = Utils.findRequiredView(source, R.id.btn_unlimited, "method 'onViewClicked'");
        unlimitedView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                dialog.onViewClicked(view);
            }
        });

        View view2 = Utils.findRequiredView(source, R.id.btn_man, "method 'onViewClicked'");
        manView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                dialog.onViewClicked(view);
            }
        });

        View view3 = Utils.findRequiredView(source, R.id.btn_women, "method 'onViewClicked'");
        womenView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                dialog.onViewClicked(view);
            }
        });

        View view4 = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
        cancelView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                dialog.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PourSexDialog dialog = target;
        if (dialog == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before the cleanup makes any second call fail at the check above.
        target = null;

        // Removing each listener breaks the link from the button back to the dialog.
        unlimitedView.setOnClickListener(null);
        unlimitedView = null;

        manView.setOnClickListener(null);
        manView = null;

        womenView.setOnClickListener(null);
        womenView = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
