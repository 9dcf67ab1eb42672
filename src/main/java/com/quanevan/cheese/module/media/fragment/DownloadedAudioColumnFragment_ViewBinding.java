/*
 * Links DownloadedAudioColumnFragment's bound fields to views in its inflated layout and clears
 * them again. The constructor finds the recycler and the refresh layout by id, each required to
 * exist with the given type, and the quoted field name is used in the failure message. unbind sets
 * both fields to null so the fragment stops holding the views.
 */
package com.quanevan.cheese.module.media.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DownloadedAudioColumnFragment_ViewBinding implements Unbinder {
    private DownloadedAudioColumnFragment target;

    @UiThread
    public DownloadedAudioColumnFragment_ViewBinding(DownloadedAudioColumnFragment target, View source) {
        this.target = target;

        target.recyclerContent = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'recyclerContent'", RecyclerView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DownloadedAudioColumnFragment target = this.target;
        // A second unbind throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerContent = null;
        target.swipeLayout = null;
    }
}
