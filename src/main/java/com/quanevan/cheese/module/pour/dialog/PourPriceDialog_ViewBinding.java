/*
 * Wires the cancel button of PourPriceDialog to its no-argument onViewClicked and undoes that in
 * unbind; no view fields are injected into the dialog.
 */
package com.quanevan.cheese.module.pour.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public final class PourPriceDialog_ViewBinding implements Unbinder {
    private PourPriceDialog target;

    private View cancelView;

    @UiThread
    public PourPriceDialog_ViewBinding(PourPriceDialog target) {
        // Searches from the dialog window's decor view, and a missing btn_cancel makes the lookup
        // throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PourPriceDialog_ViewBinding(PourPriceDialog target, View source) {
        this.target = target;

        View view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        PourPriceDialog dialog = target;
        if (dialog == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first means a repeated unbind throws rather than detaching twice.
        target = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
