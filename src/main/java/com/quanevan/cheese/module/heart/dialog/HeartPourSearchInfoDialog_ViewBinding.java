/*
 * Binds the view with id ll_close, kept in the field tvCancel, to the dialog's no-argument
 * onClick, so the tap arrives without the clicked view. unbind clears the listener once; a repeat
 * call throws.
 */
package com.quanevan.cheese.module.heart.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public final class HeartPourSearchInfoDialog_ViewBinding implements Unbinder {
  private HeartPourSearchInfoDialog target;

  private View tvCancel;

  @UiThread
  public HeartPourSearchInfoDialog_ViewBinding(HeartPourSearchInfoDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HeartPourSearchInfoDialog_ViewBinding(final HeartPourSearchInfoDialog target, View source) {
    this.target = target;

    View view;
    // The id looked up is ll_close, while the field that holds it is tvCancel; the lookup throws
    // if ll_close is absent.
    view = Utils.findRequiredView(source, R.id.ll_close, "method 'onClick'");
    tvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tvCancel.setOnClickListener(null);
    tvCancel = null;
  }
}
