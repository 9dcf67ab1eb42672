/*
 * Connects MineFansListActivity's view fields and its search click to the layout. The constructor
 * fills tip, swipeLayout and recyclerContent by id and routes debounced btn_search clicks to
 * onViewClicked. unbind clears those fields, detaches the listener and throws if called a second
 * time.
 */
package com.quanevan.cheese.module.mine.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.view.BaseSwipeRefreshLayout;
import com.quanevan.cheese.view.PFMTextView;

public class MineFansListActivity_ViewBinding implements Unbinder {
  private MineFansListActivity target;

  private View searchClickView;

  @UiThread
  public MineFansListActivity_ViewBinding(MineFansListActivity target) {
    // Searches the whole window through the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineFansListActivity_ViewBinding(final MineFansListActivity target, View source) {
    this.target = target;

    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", PFMTextView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", BaseSwipeRefreshLayout.class);
    target.recyclerContent = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'recyclerContent'", RecyclerView.class);
    View view;
    // The search button has no field on the activity; only its listener is bound, and it is kept
    // so unbind can remove it.
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'onViewClicked'");
    searchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFansListActivity target = this.target;
    // target is nulled on the first call, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tip = null;
    target.swipeLayout = null;
    target.recyclerContent = null;

    searchClickView.setOnClickListener(null);
    searchClickView = null;
  }
}
