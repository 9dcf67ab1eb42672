/*
 * Binds the dialog's centre button to onClick(View) through a debouncing listener, searching the
 * window's decor view by default. unbind detaches the listener and throws if it was already
 * called.
 */
package com.quanevan.cheese.module.heart.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public final class HeartSingleDialog_ViewBinding implements Unbinder {
  private HeartSingleDialog target;

  private View btnCenter;

  @UiThread
  public HeartSingleDialog_ViewBinding(HeartSingleDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HeartSingleDialog_ViewBinding(final HeartSingleDialog target, View source) {
    this.target = target;

    View view;
    // Only one view is bound, so every call to the handler comes from btn_center.
    view = Utils.findRequiredView(source, R.id.btn_center, "method 'onClick'");
    btnCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // target also serves as the live-binding flag, and clearing it first makes any later call fail
    // at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnCenter.setOnClickListener(null);
    btnCenter = null;
  }
}
