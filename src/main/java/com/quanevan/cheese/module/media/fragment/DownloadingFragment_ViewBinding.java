/*
 * Assigns DownloadingFragment's refresh layout and recycler view from its layout by id on
 * construction, and clears both fields on unbind. Each lookup needs the view present with the
 * stated type, naming the field in the failure message otherwise.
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

public class DownloadingFragment_ViewBinding implements Unbinder {
    private DownloadingFragment target;

    @UiThread
    public DownloadingFragment_ViewBinding(DownloadingFragment target, View source) {
        this.target = target;

        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SmartRefreshLayout.class);
        target.recyclerContent = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'recyclerContent'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DownloadingFragment target = this.target;
        // Calling unbind again after target was cleared throws an IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeLayout = null;
        target.recyclerContent = null;
    }
}
