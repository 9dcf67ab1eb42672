/*
 * Binds BaseSelectV2Dialog's wheel and title fields and both buttons from a root view, and
 * releases them in unbind. Each view is required, so a layout missing any of the four ids throws
 * during binding. Both buttons call the same onViewClicked through debouncing listeners, and the
 * dialog tells them apart by view id. unbind nulls the dialog fields and button listeners and may
 * run only once.
 */
package com.quanevan.cheese.module.mine.dialog;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.view.PFMTextView;
import com.weigan.loopview.LoopView;

public class BaseSelectV2Dialog_ViewBinding implements Unbinder {
    private BaseSelectV2Dialog target;

    private View cancelButton;
    private View confirmButton;

    @UiThread
    public BaseSelectV2Dialog_ViewBinding(BaseSelectV2Dialog target) {
        // Binding from the window's decor view works only after the dialog's content layout is
        // attached.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseSelectV2Dialog_ViewBinding(final BaseSelectV2Dialog target, View source) {
        this.target = target;

        target.loopView = Utils.findRequiredViewAsType(source, R.id.loop_view, "field 'loopView'", com.weigan.loopview.LoopView.class);
        // The title must be a PFMTextView; findRequiredViewAsType fails if the view under tv_title
        // is another type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", PFMTextView.class);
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
        BaseSelectV2Dialog target = this.target;
        // Clearing target before the field resets makes any second unbind fail immediately.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loopView = null;
        target.tvTitle = null;

        cancelButton.setOnClickListener(null);
        cancelButton = null;
        confirmButton.setOnClickListener(null);
        confirmButton = null;
    }
}
