/*
 * Wires NewCommonDialog's onClick method to the tv_cancel and tv_confirm views without binding any
 * fields, so the dialog reaches those views only through the View passed to onClick. Each listener
 * is a debouncing wrapper. unbind clears the target, detaches both listeners and throws on a
 * second call.
 */
package com.quanevan.cheese.ui.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public final class NewCommonDialog_ViewBinding implements Unbinder {
  private NewCommonDialog target;

  /**
   * These view references exist only so unbind can remove the click listeners.
   */
  private View tvCancelView;

  private View tvConfirmView;

  @UiThread
  public NewCommonDialog_ViewBinding(NewCommonDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewCommonDialog_ViewBinding(final NewCommonDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads and clears the field directly with no local copy, since no target fields need nulling
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
