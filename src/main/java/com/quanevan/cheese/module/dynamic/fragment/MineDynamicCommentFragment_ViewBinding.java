/*
 * ButterKnife binding that fills MineDynamicCommentFragment's recyclerContent and swipeLayout
 * fields from the inflated view and clears them again on unbind(). The fragment relies on both
 * being set before its onViewCreated code runs.
 */
package com.quanevan.cheese.module.dynamic.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MineDynamicCommentFragment_ViewBinding implements Unbinder {
  private MineDynamicCommentFragment fragment;

  @UiThread
  public MineDynamicCommentFragment_ViewBinding(MineDynamicCommentFragment fragment,
      View source) {
    this.fragment = fragment;

    // findRequiredViewAsType throws if the id is missing or the view is not of the requested
    // class, so a layout mismatch fails at bind time.
    fragment.recyclerContent = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'recyclerContent'", RecyclerView.class);
    fragment.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineDynamicCommentFragment fragment = this.fragment;
    // Guards against unbinding twice; the local copy lets the fields be cleared after
    // this.fragment is nulled.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    // Nulling the view fields lets the destroyed view hierarchy be released while the fragment
    // instance lives on.
    fragment.recyclerContent = null;
    fragment.swipeLayout = null;
  }
}
