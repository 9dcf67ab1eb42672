/*
 * Routes taps on the refund dialog's confirm view to its no-argument onClick and removes that
 * listener in unbind. The dialog's fields are left untouched.
 */
package com.quanevan.cheese.module.order.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public final class TMallRefundDialog_ViewBinding implements Unbinder {
    private TMallRefundDialog target;

    private View confirmView;

    @UiThread
    public TMallRefundDialog_ViewBinding(TMallRefundDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TMallRefundDialog_ViewBinding(final TMallRefundDialog target, View source) {
        this.target = target;

        View view;
        // Throws with a message naming onClick if the id is missing from the dialog's layout.
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Calling unbind twice throws, because target was nulled by the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
