/*
 * Wires CancelPourActivity to its layout in the Butter Knife style. The constructor looks up
 * tv_status into the activity's field and attaches click listeners to tv_cancel, tv_wait and
 * tv_rule, which all call the single onClicked method. unbind reverses this by clearing the field
 * and detaching each listener, and a binding can be undone only once.
 */
package com.quanevan.cheese.module.pour.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.view.PFMTextView;

public class CancelPourActivity_ViewBinding implements Unbinder {
    private CancelPourActivity target;

    private View tvCancelView;
    private View tvWaitView;
    private View tvRuleView;

    @UiThread
    public CancelPourActivity_ViewBinding(CancelPourActivity target) {
        // Uses the window's decor view as the search root, so the views must already be part of
        // the activity's content when binding runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CancelPourActivity_ViewBinding(final CancelPourActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws if the id is absent or the view is not a PFMTextView, so a
        // layout change fails at bind time rather than later with a null field.
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", PFMTextView.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClicked'");
        tvCancelView = view;
        // The debouncing listener ignores further clicks until the main thread has handled the
        // first one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_wait, "method 'onClicked'");
        tvWaitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_rule, "method 'onClicked'");
        tvRuleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        final CancelPourActivity target = this.target;
        // target is cleared right after this check, so a second unbind fails here instead of
        // touching views that are already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvStatus = null;

        // Listeners are removed so the views no longer hold the anonymous classes that reference
        // the activity.
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        tvWaitView.setOnClickListener(null);
        tvWaitView = null;
        tvRuleView.setOnClickListener(null);
        tvRuleView = null;
    }
}
