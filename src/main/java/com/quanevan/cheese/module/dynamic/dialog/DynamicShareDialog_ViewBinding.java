/*
 * Wires the share dialog's four share buttons and its report button to onViewClicked, and unwires
 * them in unbind. The constructor finds each view by id under the source view, which defaults to
 * the dialog window's decor view. It wraps each in ButterKnife's debouncing click listener, which
 * drops rapid repeat clicks. Each view is kept in its own field so unbind can clear its listener.
 * None of these views are assigned to fields on the dialog itself, which only handles clicks.
 */
package com.quanevan.cheese.module.dynamic.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public class DynamicShareDialog_ViewBinding implements Unbinder {
  private DynamicShareDialog target;

  private View viewWechat;

  private View viewWechatCircle;

  private View viewQq;

  private View viewSina;

  private View viewReport;

  @UiThread
  public DynamicShareDialog_ViewBinding(DynamicShareDialog target) {
    // The one-argument form binds against the dialog's window decor view, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicShareDialog_ViewBinding(final DynamicShareDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout, so all five button ids must exist.
    view = Utils.findRequiredView(source, R.id.btn_wechat, "method 'onViewClicked'");
    viewWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wechatcircle, "method 'onViewClicked'");
    viewWechatCircle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_qq, "method 'onViewClicked'");
    viewQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sina, "method 'onViewClicked'");
    viewSina = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_report, "method 'onViewClicked'");
    viewReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Throws on a second call; target is nulled before the listeners so later calls fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing each listener removes the reference from the view back to the dialog held by the
    // anonymous listener.
    viewWechat.setOnClickListener(null);
    viewWechat = null;
    viewWechatCircle.setOnClickListener(null);
    viewWechatCircle = null;
    viewQq.setOnClickListener(null);
    viewQq = null;
    viewSina.setOnClickListener(null);
    viewSina = null;
    viewReport.setOnClickListener(null);
    viewReport = null;
  }
}
