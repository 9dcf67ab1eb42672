/*
 * Connects FreeTalkCountEmptyDialog to its layout in ButterKnife style. The close view and the
 * order view each get a debouncing listener that calls target.onClick. unbind removes both
 * listeners and can run only once.
 */
package com.quanevan.cheese.module.chat.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public class FreeTalkCountEmptyDialog_ViewBinding implements Unbinder {
  private FreeTalkCountEmptyDialog target;

  private View viewClose;

  private View tvOrder;

  @UiThread
  public FreeTalkCountEmptyDialog_ViewBinding(FreeTalkCountEmptyDialog target) {
    // With no source given, the dialog window's decor view is searched for the two ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FreeTalkCountEmptyDialog_ViewBinding(final FreeTalkCountEmptyDialog target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout, so a missing view fails when binding, not when
    // tapped.
    view = Utils.findRequiredView(source, R.id.view_close, "method 'onClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order, "method 'onClick'");
    tvOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
    tvOrder.setOnClickListener(null);
    tvOrder = null;
  }
}
