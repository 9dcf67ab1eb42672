/*
 * Connects four views of CustomerSayActivity to its single onClick method and keeps each view so
 * unbind can detach it. No field of the activity is assigned, and every tap reaches the same
 * onClick with the tapped view as its argument.
 */
package com.quanevan.cheese.module.consult.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public final class CustomerSayActivity_ViewBinding implements Unbinder {
  private CustomerSayActivity target;

  private View tvAllView;

  private View tvDeepView;

  private View tvManView;

  private View tvWomenView;

  @UiThread
  public CustomerSayActivity_ViewBinding(CustomerSayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerSayActivity_ViewBinding(final CustomerSayActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_all, "method 'onClick'");
    tvAllView = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has run the
    // re-enable step posted by the previous click. That gate is shared by all such listeners, so
    // two fast taps on any of these views produce one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_deep, "method 'onClick'");
    tvDeepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_man, "method 'onClick'");
    tvManView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_women, "method 'onClick'");
    tvWomenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Guards against a second unbind. The listeners below each capture the activity, so removing
    // them stops the views from keeping it reachable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tvAllView.setOnClickListener(null);
    tvAllView = null;
    tvDeepView.setOnClickListener(null);
    tvDeepView = null;
    tvManView.setOnClickListener(null);
    tvManView = null;
    tvWomenView.setOnClickListener(null);
    tvWomenView = null;
  }
}
