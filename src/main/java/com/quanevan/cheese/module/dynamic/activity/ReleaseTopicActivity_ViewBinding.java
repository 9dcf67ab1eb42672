/*
 * Routes clicks on three views of the topic release screen (back, complete and the label
 * container) to the activity's onViewClicked. The clicked view is passed along, so one handler can
 * branch on it. The constructor finds each view in the source root and keeps it in a field for
 * unbind. unbind may run only once; it removes the listeners and clears the fields.
 */
package com.quanevan.cheese.module.dynamic.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public final class ReleaseTopicActivity_ViewBinding implements Unbinder {
    private ReleaseTopicActivity target;

    private View btnBackView;

    private View btnCompleteView;

    private View llLabelContainerView;

    @UiThread
    public ReleaseTopicActivity_ViewBinding(ReleaseTopicActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReleaseTopicActivity_ViewBinding(final ReleaseTopicActivity target, View source) {
        this.target = target;

        View view;
        // A missing id makes findRequiredView throw IllegalStateException; the text only names
        // onViewClicked for that message.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
        this.btnBackView = view;
        // The debouncing listener ignores a repeat tap that comes before it re-enables itself, so
        // back or complete fires onViewClicked once per quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_complete, "method 'onViewClicked'");
        this.btnCompleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_label_container, "method 'onViewClicked'");
        this.llLabelContainerView = view;
        // The container itself receives the click, so the whole area acts as one target rather
        // than its individual children.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws here because target is already null, before any listener is
        // touched.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        this.btnBackView.setOnClickListener(null);
        this.btnBackView = null;
        this.btnCompleteView.setOnClickListener(null);
        this.btnCompleteView = null;
        this.llLabelContainerView.setOnClickListener(null);
        this.llLabelContainerView = null;
    }
}
