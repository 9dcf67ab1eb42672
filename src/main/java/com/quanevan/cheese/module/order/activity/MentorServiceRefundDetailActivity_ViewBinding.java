/*
 * Sends clicks on four views in the refund detail activity's layout to the activity's onClick and
 * removes those listeners on unbind; no activity fields are set. The one-argument constructor uses
 * the window's decor view as the root, and a missing id throws when the binding is built. target
 * is non-null only while bound, so a second unbind throws.
 */
package com.quanevan.cheese.module.order.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public final class MentorServiceRefundDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; null means the bindings are already gone.
     */
    private MentorServiceRefundDetailActivity target;

    private View tvApplyView;
    private View tvCancelView;
    private View tvCustomerView;
    private View btnOpenReasonView;

    @UiThread
    public MentorServiceRefundDetailActivity_ViewBinding(MentorServiceRefundDetailActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public MentorServiceRefundDetailActivity_ViewBinding(final MentorServiceRefundDetailActivity target, View source) {
        this.target = target;

        View view;
        // Bound only for its click. The view is kept here, not on the activity, so unbind can
        // reach it.
        view = Utils.findRequiredView(source, R.id.tv_apply, "method 'onClick'");
        tvApplyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All four views share onClick, so the activity must branch on v.getId().
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
        tvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_customer, "method 'onClick'");
        tvCustomerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_open_reason, "method 'onClick'");
        btnOpenReasonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The same once-only rule as the other bindings, though this final class does not mark
        // unbind @CallSuper.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        // Clearing each listener drops the anonymous listener that captures the activity.
        tvApplyView.setOnClickListener(null);
        tvApplyView = null;
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        tvCustomerView.setOnClickListener(null);
        tvCustomerView = null;
        btnOpenReasonView.setOnClickListener(null);
        btnOpenReasonView = null;
    }
}
