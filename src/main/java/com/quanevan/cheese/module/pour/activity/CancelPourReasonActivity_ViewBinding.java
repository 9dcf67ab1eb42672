/*
 * Binds CancelPourReasonActivity's recycler_content field and routes clicks on img_submit to
 * onClicked, using the decor view as the default root. unbind clears the field and the listener,
 * and it throws if it runs a second time.
 */
package com.quanevan.cheese.module.pour.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public class CancelPourReasonActivity_ViewBinding implements Unbinder {
    private CancelPourReasonActivity target;

    private View imgSubmitView;

    @UiThread
    public CancelPourReasonActivity_ViewBinding(CancelPourReasonActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CancelPourReasonActivity_ViewBinding(final CancelPourReasonActivity target, View source) {
        this.target = target;

        View view;
        // Throws at bind time if recycler_content is missing or is not a RecyclerView.
        target.recyclerContent = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'recyclerContent'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.img_submit, "method 'onClicked'");
        imgSubmitView = view;
        // Debounced, so rapid repeated taps on submit are ignored until the first click has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        final CancelPourReasonActivity target = this.target;
        // A null target marks a binding that was already undone, so a repeat call throws before
        // any views are touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerContent = null;

        imgSubmitView.setOnClickListener(null);
        imgSubmitView = null;
    }
}
