/*
 * Connects BaseSelectDialog's wheel field and its two buttons to views found under a root view,
 * and detaches them again in unbind. Both buttons feed the same onViewClicked through a debouncing
 * listener, so rapid repeat taps are collapsed. Every lookup is required, so a layout without
 * loop_view, btn_cancel or btn_confirm throws at bind time. unbind may run only once per binding.
 */
package com.quanevan.cheese.module.mine.dialog;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.weigan.loopview.LoopView;

public class BaseSelectDialog_ViewBinding implements Unbinder {
    private BaseSelectDialog target;

    private View cancelButton;
    private View confirmButton;

    @UiThread
    public BaseSelectDialog_ViewBinding(BaseSelectDialog target) {
        // The dialog window's decor view is the search root, so the dialog's layout must already
        // be set on its window when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseSelectDialog_ViewBinding(final BaseSelectDialog target, View source) {
        this.target = target;

        target.loopView = Utils.findRequiredViewAsType(source, R.id.loop_view, "field 'loopView'", com.weigan.loopview.LoopView.class);
        cancelButton = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
        cancelButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        confirmButton = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
        confirmButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseSelectDialog target = this.target;
        // target is cleared first, so a second unbind fails here instead of touching the
        // already-null button fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loopView = null;

        cancelButton.setOnClickListener(null);
        cancelButton = null;
        confirmButton.setOnClickListener(null);
        confirmButton = null;
    }
}
