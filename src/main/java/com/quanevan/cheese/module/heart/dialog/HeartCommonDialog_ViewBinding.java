/*
 * Binds the dialog's left, right and cancel views so that a tap on any of them reaches the
 * dialog's single onClick handler, which receives the clicked view. The listeners are ButterKnife
 * debouncing listeners, so a burst of taps is treated as one. unbind removes the listeners and
 * drops every reference, and it may run only once.
 */
package com.quanevan.cheese.module.heart.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public final class HeartCommonDialog_ViewBinding implements Unbinder {
  private HeartCommonDialog target;

  private View btnLeft;

  private View btnRight;

  private View imgCancel;

  @UiThread
  public HeartCommonDialog_ViewBinding(HeartCommonDialog target) {
    // The window's decor view is the root searched for the ids, so the dialog's content must
    // already be in its window before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HeartCommonDialog_ViewBinding(final HeartCommonDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the tree; the text only names the
    // handler in that error.
    view = Utils.findRequiredView(source, R.id.btn_left, "method 'onClick'");
    btnLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "method 'onClick'");
    btnRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_cancel, "method 'onClick'");
    imgCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws here, before any listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing each listener removes the anonymous class, and with it the last path from the views
    // back to the dialog.
    btnLeft.setOnClickListener(null);
    btnLeft = null;
    btnRight.setOnClickListener(null);
    btnRight = null;
    imgCancel.setOnClickListener(null);
    imgCancel = null;
  }
}
