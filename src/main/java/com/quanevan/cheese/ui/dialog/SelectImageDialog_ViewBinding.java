/*
 * Attaches a SelectImageDialog to its layout. It finds the title and four action text views by id,
 * stores them in the dialog's fields, and wires clicks on those four plus a cancel view to the
 * dialog's onViewClicked. The cancel view gets a listener but no field, so the dialog reacts to it
 * without holding it. Each clickable view is also kept here so unbind can remove exactly those
 * listeners and clear the dialog's fields; a second unbind throws.
 */
package com.quanevan.cheese.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public class SelectImageDialog_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as already undone.
     */
    private SelectImageDialog target;

    private View repositoryView;
    private View deleteView;
    private View albumView;
    private View cameraView;
    private View cancelView;

    @UiThread
    public SelectImageDialog_ViewBinding(SelectImageDialog target) {
        // Uses the dialog window's decor view as the search root, so the layout must already be
        // set on the dialog.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectImageDialog_ViewBinding(final SelectImageDialog target, View source) {
        this.target = target;

        // The title has no click handler, so it is found and type-checked in one call; a missing
        // id or a view of another type makes the lookup throw.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
        // Clickable views are looked up once untyped and then cast for the field, so the same
        // instance gets both the field and the listener.
        View view = Utils.findRequiredView(source, R.id.btn_repository, "field 'btnRepository' and method 'onViewClicked'");
        target.btnRepository = Utils.castView(view, R.id.btn_repository, "field 'btnRepository'", AppCompatTextView.class);
        repositoryView = view;
        // Each listener forwards to the one onViewClicked, which branches on the clicked id; the
        // debouncing wrapper drops a rapid second click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onViewClicked'");
        target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", AppCompatTextView.class);
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_album, "field 'btnAlbum' and method 'onViewClicked'");
        target.btnAlbum = Utils.castView(view, R.id.btn_album, "field 'btnAlbum'", AppCompatTextView.class);
        albumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_camera, "field 'btnCamera' and method 'onViewClicked'");
        target.btnCamera = Utils.castView(view, R.id.btn_camera, "field 'btnCamera'", AppCompatTextView.class);
        cameraView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Cancel must exist in the layout but is never assigned to a dialog field, since the
        // dialog declares none for it.
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
        cancelView = view;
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
        SelectImageDialog target = this.target;
        // Clearing target first makes any later unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // With these fields null, the dialog's setters skip their view updates through their null
        // checks.
        target.tvTitle = null;
        target.btnRepository = null;
        target.btnDelete = null;
        target.btnAlbum = null;
        target.btnCamera = null;

        repositoryView.setOnClickListener(null);
        repositoryView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
        albumView.setOnClickListener(null);
        albumView = null;
        cameraView.setOnClickListener(null);
        cameraView = null;
        // Cancel has no dialog field to clear, so only its listener is removed.
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
