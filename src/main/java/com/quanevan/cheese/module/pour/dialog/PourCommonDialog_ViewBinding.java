/*
 * Connects PourCommonDialog to its layout by looking up the title, description, picture and button
 * views and storing them in the dialog's fields. It also routes taps on the button and the close
 * icon to onClicked. unbind reverses this once, nulling the fields and removing both click
 * listeners.
 */
package com.quanevan.cheese.module.pour.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.view.PFMTextView;
import com.quanevan.cheese.view.tui.TUITextView;

public class PourCommonDialog_ViewBinding implements Unbinder {
    private PourCommonDialog target;

    private View btnView;
    private View dismissView;

    @UiThread
    public PourCommonDialog_ViewBinding(PourCommonDialog target) {
        // Uses the dialog window's decor view as the search root, so the layout must already be in
        // the window or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PourCommonDialog_ViewBinding(PourCommonDialog dialog, View source) {
        this.target = dialog;

        // The title field is found under R.id.tv_status, and each required lookup throws if the id
        // is missing or the view has another type.
        dialog.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvTitle'", PFMTextView.class);
        dialog.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        dialog.imgShow = Utils.findRequiredViewAsType(source, R.id.img_show, "field 'imgShow'", ImageView.class);
        // One lookup serves both the tvBtn field and its click wiring, and btnView keeps it so
        // unbind can detach the listener.
        View view = Utils.findRequiredView(source, R.id.tv_btn, "field 'tvBtn' and method 'onClicked'");
        dialog.tvBtn = Utils.castView(view, R.id.tv_btn, "field 'tvBtn'", TUITextView.class);
        btnView = view;
        // The debouncing listener ignores a tap that arrives before the previous one has been
        // handled, so a quick double tap does not run onClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                dialog.onClicked(view);
            }
        });

        dismissView = Utils.findRequiredView(source, R.id.img_dismiss, "method 'onClicked'");
        dismissView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                dialog.onClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PourCommonDialog dialog = target;
        if (dialog == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind hit the check above and throw.
        target = null;

        dialog.tvTitle = null;
        dialog.tvDesc = null;
        dialog.imgShow = null;
        dialog.tvBtn = null;

        // Removing the listeners drops the views' references to the dialog held by the anonymous
        // listener classes.
        btnView.setOnClickListener(null);
        btnView = null;

        dismissView.setOnClickListener(null);
        dismissView = null;
    }
}
