/*
 * Connects IndexPourOutView to its inflated layout. The constructor finds the order bar and its
 * status text, then puts a debounced click listener on the button that calls onClick. unbind
 * clears these references and may run only once.
 */
package com.quanevan.cheese.module.index.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.view.PFMTextView;

public class IndexPourOutView_ViewBinding implements Unbinder {
    private IndexPourOutView target;

    private View payButtonView;

    @UiThread
    public IndexPourOutView_ViewBinding(IndexPourOutView target) {
        // The view inflates into itself, so it is both the target and the root to search.
        this(target, target);
    }

    @UiThread
    public IndexPourOutView_ViewBinding(IndexPourOutView target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing or has another type, and the message
        // names the field.
        target.llPoutContainer = Utils.findRequiredViewAsType(source, R.id.ll_pour_container, "field 'llPoutContainer'", LinearLayout.class);
        target.tvPourStatus = Utils.findRequiredViewAsType(source, R.id.tv_pour_status, "field 'tvPourStatus'", PFMTextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.img_pour_btn, "method 'onClick'");
        payButtonView = view;
        // The debouncing listener ignores a repeat tap that arrives before the first is handled,
        // so one burst of taps starts only one order fetch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        IndexPourOutView target = this.target;
        // The target is set to null right after, so a second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llPoutContainer = null;
        target.tvPourStatus = null;

        // Removing the listener drops the reference that the inner class holds to the target.
        payButtonView.setOnClickListener(null);
        payButtonView = null;
    }
}
