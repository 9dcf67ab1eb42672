/*
 * Wires three views with ids tv_open, img_open_vip and img_exchange to the activity's single
 * onClick method, which gets the clicked view and so has to tell them apart by id. The activity
 * gets no view fields here; the views are kept only so unbind can remove their listeners later.
 */
package com.quanevan.cheese.module.mine.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public final class VIPWebViewActivity_ViewBinding implements Unbinder {
  private VIPWebViewActivity target;

  private View tvOpenView;

  private View imgOpenVipView;

  private View imgExchangeView;

  @UiThread
  public VIPWebViewActivity_ViewBinding(VIPWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VIPWebViewActivity_ViewBinding(final VIPWebViewActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_open, "method 'onClick'");
    tvOpenView = view;
    // DebouncingOnClickListener ignores further clicks on bound views until the main thread
    // re-enables it, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_open_vip, "method 'onClick'");
    imgOpenVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_exchange, "method 'onClick'");
    imgExchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Unbinding twice throws. The listeners are removed so the views no longer hold the anonymous
    // classes that capture the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tvOpenView.setOnClickListener(null);
    tvOpenView = null;
    imgOpenVipView.setOnClickListener(null);
    imgOpenVipView = null;
    imgExchangeView.setOnClickListener(null);
    imgExchangeView = null;
  }
}
