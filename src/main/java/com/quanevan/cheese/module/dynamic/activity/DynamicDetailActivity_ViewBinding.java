/*
 * Connects seven views of the dynamic detail screen to the activity's onClick handler, and later
 * detaches them. The constructor looks up each view by resource id in the given root, keeps it in
 * a field and installs a debouncing click listener. That listener forwards the clicked view to
 * target.onClick, so the activity tells the views apart by the View it receives. unbind may run
 * only once after construction: it drops the target, removes every listener and clears the fields.
 */
package com.quanevan.cheese.module.dynamic.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public final class DynamicDetailActivity_ViewBinding implements Unbinder {
    private DynamicDetailActivity target;

    private View imgHeaderView;

    private View btnContentView;

    private View btnTabShareView;

    private View btnFaceView;

    private View tvWarningView;

    private View tvCommentView;

    private View imgShareView;

    /**
     * Binds against the window's decor view, so ids anywhere in the activity's content are found;
     * the content must already be set, or the lookups below throw.
     */
    @UiThread
    public DynamicDetailActivity_ViewBinding(DynamicDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DynamicDetailActivity_ViewBinding(final DynamicDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException if no view with this id exists under
        // source; the string only names the bound method in that error message.
        view = Utils.findRequiredView(source, R.id.img_header, "method 'onClick'");
        this.imgHeaderView = view;
        // The debouncing listener drops a click that arrives before its posted re-enable has run,
        // so a rapid double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The remaining views follow the same pattern; the binding order differs from the field
        // order and has no effect on behaviour.
        view = Utils.findRequiredView(source, R.id.btn_tab_share, "method 'onClick'");
        this.btnTabShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_face, "method 'onClick'");
        this.btnFaceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_content, "method 'onClick'");
        this.btnContentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_warning, "method 'onClick'");
        this.tvWarningView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_comment, "method 'onClick'");
        this.tvCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_share, "method 'onClick'");
        this.imgShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing target first makes a second unbind fail here with a clear message instead of
        // hitting the already nulled fields below.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The anonymous listeners capture target, so removing them stops the views from keeping
        // the activity reachable after unbind.
        this.imgHeaderView.setOnClickListener(null);
        this.imgHeaderView = null;
        this.btnTabShareView.setOnClickListener(null);
        this.btnTabShareView = null;
        this.btnFaceView.setOnClickListener(null);
        this.btnFaceView = null;
        this.btnContentView.setOnClickListener(null);
        this.btnContentView = null;
        this.tvWarningView.setOnClickListener(null);
        this.tvWarningView = null;
        this.tvCommentView.setOnClickListener(null);
        this.tvCommentView = null;
        this.imgShareView.setOnClickListener(null);
        this.imgShareView = null;
    }
}
