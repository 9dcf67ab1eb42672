/*
 * Attaches debounced click handlers to the cancel and play buttons, which both call the dialog's
 * onViewClicked, and removes them in unbind. Views are looked up under the given root, or under
 * the dialog window's decor view when only the dialog is passed. A missing button id makes the
 * lookup fail, and a second call to unbind throws.
 */
package com.quanevan.cheese.module.media.dialog;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public class NoWIFIPlayDialog_ViewBinding implements Unbinder {
    private NoWIFIPlayDialog target;

    /**
     * Button views are kept here so unbind can remove the listeners later.
     */
    private View view2131296413;
    private View view2131296494;

    @UiThread
    public NoWIFIPlayDialog_ViewBinding(NoWIFIPlayDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NoWIFIPlayDialog_ViewBinding(final NoWIFIPlayDialog target, View source) {
        this.target = target;

        View view;
        // The quoted description names the bound method in the error raised when the id is not
        // found.
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
        view2131296413 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_play, "method 'onViewClicked'");
        view2131296494 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target first makes a second unbind call throw instead of detaching the
        // listeners again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        view2131296413.setOnClickListener(null);
        view2131296413 = null;
        view2131296494.setOnClickListener(null);
        view2131296494 = null;
    }
}
