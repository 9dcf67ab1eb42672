/*
 * Routes clicks on tv_save and tv_cancel to the dialog's onClick(View) through debouncing
 * listeners; no dialog fields are assigned, and unbind detaches both listeners.
 */
package com.quanevan.cheese.module.assessment.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public final class AssessCommonDialog_ViewBinding implements Unbinder {
    private AssessCommonDialog target;
    private View saveView;
    private View cancelView;

    @UiThread
    public AssessCommonDialog_ViewBinding(AssessCommonDialog target) {
        // Searches from the dialog window's decor view, so its content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AssessCommonDialog_ViewBinding(final AssessCommonDialog target, View source) {
        this.target = target;
        View view;
        // Throws if the layout has no tv_save view.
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
    }

    @Override
    public void unbind() {
        if (target == null) {
            // A second unbind throws here because target was nulled on the first.
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        // Listeners are removed because each anonymous listener holds a reference to the dialog.
        saveView.setOnClickListener(null);
        saveView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
