/*
 * Binds the cancel button of the topic search screen to the activity's no-argument onClick, and
 * detaches it on unbind, which may run only once.
 */
package com.quanevan.cheese.module.dynamic.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public final class TopicSearchActivity_ViewBinding implements Unbinder {
    private TopicSearchActivity target;

    private View btnCancelView;

    @UiThread
    public TopicSearchActivity_ViewBinding(TopicSearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TopicSearchActivity_ViewBinding(final TopicSearchActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
        this.btnCancelView = view;
        // The debouncing listener lets one tap through and drops repeats until it re-enables
        // itself.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The view is not passed on: with only one bound view, onClick needs no argument
                // to know which one was tapped.
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        this.btnCancelView.setOnClickListener(null);
        this.btnCancelView = null;
    }
}
