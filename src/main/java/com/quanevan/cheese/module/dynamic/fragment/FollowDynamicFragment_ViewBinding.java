/*
 * ButterKnife binding for FollowDynamicFragment: the constructor finds img_follow_all in the
 * inflated view and routes its clicks to fragment.onclick(), and unbind() detaches the listener
 * and drops both references.
 */
package com.quanevan.cheese.module.dynamic.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public final class FollowDynamicFragment_ViewBinding implements Unbinder {
  private FollowDynamicFragment fragment;

  /**
   * Kept only so unbind() can clear the click listener, which holds the fragment through the inner
   * class.
   */
  private View imgFollowAll;

  @UiThread
  public FollowDynamicFragment_ViewBinding(final FollowDynamicFragment fragment, View source) {
    this.fragment = fragment;

    View view;
    // findRequiredView throws if the layout lacks img_follow_all, so a missing view fails at bind
    // time rather than on first click.
    this.imgFollowAll = view = Utils.findRequiredView(source, R.id.img_follow_all, "method 'onclick'");
    // DebouncingOnClickListener ignores further clicks until the main thread has re-enabled it, so
    // a quick double tap runs onclick() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onclick();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind() is rejected; fragment is cleared first so the check catches it.
    if (this.fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    this.imgFollowAll.setOnClickListener(null);
    this.imgFollowAll = null;
  }
}
