/*
 * Binds CancelPourRuleActivity's recycler_content field and sends clicks on img_close and
 * tv_cancel to the single onClicked method, which tells them apart by view id. The two views are
 * kept in fields only so unbind can remove their listeners. unbind also clears the activity's
 * field, and it throws if it is called twice.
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

public class CancelPourRuleActivity_ViewBinding implements Unbinder {
    private CancelPourRuleActivity target;

    private View imgCloseView;
    private View tvCancelView;

    @UiThread
    public CancelPourRuleActivity_ViewBinding(CancelPourRuleActivity target) {
        // The one-argument form searches the whole decor view of the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CancelPourRuleActivity_ViewBinding(final CancelPourRuleActivity target, View source) {
        this.target = target;

        View view;
        // Fails at once with an exception naming the field if the layout lacks this id or the view
        // is not a RecyclerView.
        target.recyclerContent = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'recyclerContent'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.img_close, "method 'onClicked'");
        imgCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClicked'");
        tvCancelView = view;
        // Debouncing ignores a repeat tap on tv_cancel until the first click is handled, so a fast
        // double tap reaches onClicked once.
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
        final CancelPourRuleActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before anything else makes a second unbind throw at the check above.
        this.target = null;

        target.recyclerContent = null;

        imgCloseView.setOnClickListener(null);
        imgCloseView = null;
        // Detached and nulled so the views keep no reference back to the activity through the
        // listeners.
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
    }
}
