/*
 * Connects DownloadedRadioAlbumFragment's recycler and refresh layout fields to their views by id
 * and releases them again. The constructor requires each view to exist with the stated type,
 * naming the field in the error otherwise. unbind nulls both fields so the fragment no longer
 * keeps the views.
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

public class DownloadedRadioAlbumFragment_ViewBinding implements Unbinder {
    private DownloadedRadioAlbumFragment target;

    @UiThread
    public DownloadedRadioAlbumFragment_ViewBinding(DownloadedRadioAlbumFragment target, View source) {
        this.target = target;

        target.recyclerContent = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'recyclerContent'", RecyclerView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DownloadedRadioAlbumFragment target = this.target;
        // Calling unbind after the bindings were cleared throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerContent = null;
        target.swipeLayout = null;
    }
}
