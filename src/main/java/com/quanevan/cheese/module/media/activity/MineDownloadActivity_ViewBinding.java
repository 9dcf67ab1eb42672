/*
 * Connects MineDownloadActivity's annotated view fields and its onViewClicked handler to the views
 * of its layout, using ButterKnife's helpers. The constructor looks up each view by id, stores it
 * in the activity's field, and installs a debouncing click listener that forwards to
 * onViewClicked. unbind later undoes all of it. The binding keeps its own references to the
 * clicked views, which lets unbind remove listeners even from views that have no field in the
 * activity, such as the back button.
 */
package com.quanevan.cheese.module.media.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.view.DisableViewPager;
import com.quanevan.cheese.view.tui.TUITextView;

public class MineDownloadActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which also marks the binding as cleared so a second unbind is rejected.
     */
    private MineDownloadActivity target;

    private View btnDownloadedView;
    private View btnDownloadingView;
    private View btnBackView;

    /**
     * Uses the window's decor view as the search root, so the content layout must be set before
     * this runs or the lookups fail.
     */
    @UiThread
    public MineDownloadActivity_ViewBinding(MineDownloadActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MineDownloadActivity_ViewBinding(final MineDownloadActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not of the given type,
        // so the layout and the field types must agree.
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", DisableViewPager.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_downloaded, "field 'btnDownloaded' and method 'onViewClicked'");
        target.btnDownloaded = Utils.castView(view, R.id.btn_downloaded, "field 'btnDownloaded'", TUITextView.class);
        btnDownloadedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_downloading, "field 'btnDownloading' and method 'onViewClicked'");
        target.btnDownloading = Utils.castView(view, R.id.btn_downloading, "field 'btnDownloading'", TUITextView.class);
        btnDownloadingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // The back button is only needed for clicks, so it is looked up without being stored on
        // the activity.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
        btnBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MineDownloadActivity target = this.target;
        // A second call throws here instead of failing later on views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewpager = null;
        target.btnDownloaded = null;
        target.btnDownloading = null;

        // The anonymous listeners capture the activity, so removing them stops these views from
        // calling back into it.
        btnDownloadedView.setOnClickListener(null);
        btnDownloadedView = null;
        btnDownloadingView.setOnClickListener(null);
        btnDownloadingView = null;
        btnBackView.setOnClickListener(null);
        btnBackView = null;
    }
}
