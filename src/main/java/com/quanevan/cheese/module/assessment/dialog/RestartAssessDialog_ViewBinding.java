/*
 * Routes clicks on tv_save, tv_cancel and img_cancel to the dialog's onClick(View) through
 * debouncing listeners that drop rapid repeat taps. The views are kept only so unbind can remove
 * their listeners; no dialog fields are assigned, and a second unbind throws.
 */
package com.quanevan.cheese.module.assessment.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public final class RestartAssessDialog_ViewBinding implements Unbinder {
    private RestartAssessDialog target;
    private View saveView;
    private View cancelView;
    private View imgCancelView;

    @UiThread
    public RestartAssessDialog_ViewBinding(RestartAssessDialog target) {
        // Searches from the dialog window's decor view, so its content must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RestartAssessDialog_ViewBinding(final RestartAssessDialog target, View source) {
        this.target = target;
        View view;
        // Required lookups throw if an id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // img_cancel and tv_cancel both pass through onClick(View), distinguished only by the view
        // passed.
        view = Utils.findRequiredView(source, R.id.img_cancel, "method 'onClick'");
        imgCancelView = view;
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
            // Throws on repeat because the first unbind cleared target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        // Each listener holds the dialog, so all three are cleared and the view references
        // dropped.
        saveView.setOnClickListener(null);
        saveView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        imgCancelView.setOnClickListener(null);
        imgCancelView = null;
    }
}
