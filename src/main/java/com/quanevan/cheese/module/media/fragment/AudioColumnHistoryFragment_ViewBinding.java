/*
 * Finds the recycler_content list and the swipe_layout refresh container under the given root,
 * assigns them to AudioColumnHistoryFragment's fields, and nulls both on unbind.
 */
package com.quanevan.cheese.module.media.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AudioColumnHistoryFragment_ViewBinding implements Unbinder {
  private AudioColumnHistoryFragment target;

  @UiThread
  public AudioColumnHistoryFragment_ViewBinding(AudioColumnHistoryFragment target, View source) {
    this.target = target;

    // Each lookup fails outright when its view is missing, so both fields are set once the
    // constructor returns.
    target.recyclerContent = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'recyclerContent'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioColumnHistoryFragment target = this.target;
    // Guards against a second unbind: the first call clears target, so a repeat throws instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerContent = null;
    target.swipeLayout = null;
  }
}
