/*
 * Attaches debounced click handlers to the author-info and cancel buttons, which both call the
 * dialog's onViewClicked, and removes them in unbind. Views are looked up under the given root, or
 * under the dialog window's decor view when only the dialog is passed. A missing button id makes
 * the lookup fail, and a second call to unbind throws.
 */
package com.quanevan.cheese.module.media.dialog;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public class MediaPlayMoreDialog_ViewBinding implements Unbinder {
    private MediaPlayMoreDialog target;

    /**
     * Button views are kept here so unbind can remove the listeners later.
     */
    private View view2131296403;
    private View view2131296413;

    @UiThread
    public MediaPlayMoreDialog_ViewBinding(MediaPlayMoreDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MediaPlayMoreDialog_ViewBinding(final MediaPlayMoreDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_author_info, "method 'onViewClicked'");
        view2131296403 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
        view2131296413 = view;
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

        view2131296403.setOnClickListener(null);
        view2131296403 = null;
        view2131296413.setOnClickListener(null);
        view2131296413 = null;
    }
}
