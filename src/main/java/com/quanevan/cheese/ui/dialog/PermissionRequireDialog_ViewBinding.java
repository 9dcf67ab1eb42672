/*
 * Connects a PermissionRequireDialog to its inflated layout by finding the title, content and two
 * function text views by id and storing them in the dialog's fields. Clicks on both function views
 * are routed to the dialog's single onViewClicked. The binding holds the dialog and the two
 * clickable views until unbind, which may run only once and undoes both the field assignments and
 * the listeners.
 */
package com.quanevan.cheese.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public class PermissionRequireDialog_ViewBinding implements Unbinder {
    /**
     * Dialog being bound. Unbind sets it to null, and that is how a second unbind is detected.
     */
    private PermissionRequireDialog target;

    /**
     * Kept only so that unbind can detach the listener from the same view it was attached to.
     */
    private View btnFunction1View;
    private View btnFunction2View;

    @UiThread
    public PermissionRequireDialog_ViewBinding(PermissionRequireDialog target) {
        // Searches the dialog window's decor view, so the dialog's content must already be in
        // place or the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PermissionRequireDialog_ViewBinding(final PermissionRequireDialog target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        // A required lookup throws when the id is absent from source, and the quoted text names
        // the field and method in that error. The view is held in a local so one lookup serves
        // both the field and the listener.
        View view = Utils.findRequiredView(source, R.id.btn_function_1, "field 'btnFunction1' and method 'onViewClicked'");
        target.btnFunction1 = Utils.castView(view, R.id.btn_function_1, "field 'btnFunction1'", TextView.class);
        btnFunction1View = view;
        // The debouncing listener ignores a rapid repeat click, so a double tap reaches
        // onViewClicked once. Both buttons share that method, which receives the clicked view to
        // tell them apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_function_2, "field 'btnFunction2' and method 'onViewClicked'");
        target.btnFunction2 = Utils.castView(view, R.id.btn_function_2, "field 'btnFunction2'", TextView.class);
        btnFunction2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PermissionRequireDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvContent = null;
        target.btnFunction1 = null;
        target.btnFunction2 = null;

        // Removing the listeners drops the views' references back to the dialog that the anonymous
        // listeners capture.
        btnFunction1View.setOnClickListener(null);
        btnFunction1View = null;
        btnFunction2View.setOnClickListener(null);
        btnFunction2View = null;
    }
}
