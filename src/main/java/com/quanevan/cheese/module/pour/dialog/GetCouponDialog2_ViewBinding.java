/*
 * Routes clicks on view_receive and view_cancel to GetCouponDialog2.onClick, which receives the
 * tapped view so it can tell the two apart. It binds no fields, so unbind only removes the two
 * listeners and clears the stored views and target.
 */
package com.quanevan.cheese.module.pour.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public final class GetCouponDialog2_ViewBinding implements Unbinder {
    private GetCouponDialog2 target;

    private View viewReceive;
    private View viewCancel;

    @UiThread
    public GetCouponDialog2_ViewBinding(GetCouponDialog2 target) {
        // Views are looked up from the dialog window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GetCouponDialog2_ViewBinding(final GetCouponDialog2 target, View source) {
        this.target = target;

        // findRequiredView throws when the layout lacks the id, so both views must exist in the
        // dialog's layout.
        View view = Utils.findRequiredView(source, R.id.view_receive, "method 'onClick'");
        viewReceive = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_cancel, "method 'onClick'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws. target is cleared first, so every later call also fails.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        viewReceive.setOnClickListener(null);
        viewReceive = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
    }
}
