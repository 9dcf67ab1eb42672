/*
 * Wires a CommonDelDialog's delete and cancel views to its onClick method, and unwires them in
 * unbind. The constructor finds both views by id under the given source view, which defaults to
 * the dialog window's decor view. It keeps references to them so unbind can clear their listeners.
 * Each click goes through ButterKnife's debouncing listener, which drops rapid repeat clicks.
 * unbind may run only once.
 */
package com.quanevan.cheese.module.dynamic.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public final class CommonDelDialog_ViewBinding implements Unbinder {
  private CommonDelDialog target;

  private View viewDel;

  private View viewCancel;

  @UiThread
  public CommonDelDialog_ViewBinding(CommonDelDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonDelDialog_ViewBinding(final CommonDelDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the source, so the layout must contain both
    // tv_del and tv_cancel.
    view = Utils.findRequiredView(source, R.id.tv_del, "method 'onClick'");
    viewDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind fails here, before any view reference is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewDel.setOnClickListener(null);
    viewDel = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
