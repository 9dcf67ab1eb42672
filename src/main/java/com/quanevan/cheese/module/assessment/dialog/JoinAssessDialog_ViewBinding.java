/*
 * Routes clicks on tv_cancel to the dialog's onClick(View) through a debouncing listener and
 * detaches it on unbind; no dialog fields are assigned.
 */
package com.quanevan.cheese.module.assessment.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public final class JoinAssessDialog_ViewBinding implements Unbinder {
    private JoinAssessDialog target;
    private View cancelView;

    @UiThread
    public JoinAssessDialog_ViewBinding(JoinAssessDialog target) {
        // Searches from the dialog window's decor view, so its content must be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public JoinAssessDialog_ViewBinding(final JoinAssessDialog target, View source) {
        this.target = target;
        View view;
        // Throws if the layout has no tv_cancel view.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) {
            // A second unbind throws because target was cleared by the first.
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        // Clearing the listener drops the captured dialog reference held by the view.
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
