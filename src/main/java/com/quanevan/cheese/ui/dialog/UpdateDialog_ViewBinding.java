/*
 * Binds seven UpdateDialog fields to views in its layout by id and wires the force, cancel and
 * update buttons to the dialog's onViewClicked. The three clickable views are also kept here, so
 * unbind can remove their listeners after clearing every dialog field. Unbind can run once; a
 * second call throws.
 */
package com.quanevan.cheese.ui.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.view.DisableRecyclerView;
import com.quanevan.cheese.view.tui.TUITextView;

public class UpdateDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null is the marker for an already-cleared binding.
     */
    private UpdateDialog target;

    private View forceView;
    private View cancelView;
    private View updateView;

    @UiThread
    public UpdateDialog_ViewBinding(UpdateDialog target) {
        // Uses the dialog window's decor view as the search root, so the layout must be set before
        // binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpdateDialog_ViewBinding(final UpdateDialog target, View source) {
        this.target = target;

        // Views without click handlers are found and type-checked in one call; a missing id or the
        // wrong type throws.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", DisableRecyclerView.class);
        // The untyped lookup is cast for the field and reused for the listener, so both refer to
        // the same view.
        View view = Utils.findRequiredView(source, R.id.btn_force, "field 'btnForce' and method 'onViewClicked'");
        target.btnForce = Utils.castView(view, R.id.btn_force, "field 'btnForce'", TUITextView.class);
        forceView = view;
        // A debounced listener that forwards to onViewClicked, which branches on the clicked id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The divider is stored as a plain View, so no cast is needed.
        target.viewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
        view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
        target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", TUITextView.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_update, "field 'btnUpdate' and method 'onViewClicked'");
        target.btnUpdate = Utils.castView(view, R.id.btn_update, "field 'btnUpdate'", TUITextView.class);
        updateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.btnLayout = Utils.findRequiredViewAsType(source, R.id.btn_layout, "field 'btnLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UpdateDialog target = this.target;
        // Clearing target before the fields makes any repeated unbind throw instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.recyclerview = null;
        target.btnForce = null;
        target.viewDivider = null;
        target.btnCancel = null;
        target.btnUpdate = null;
        target.btnLayout = null;

        // Detaching the listeners leaves the buttons with no reference back to the dialog.
        forceView.setOnClickListener(null);
        forceView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        updateView.setOnClickListener(null);
        updateView = null;
    }
}
