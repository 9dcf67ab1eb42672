/*
 * Wires the dialog's close icon (R.id.iv_close) to ExchangeAssessDialog.onClick through a
 * debouncing listener, and undoes that wiring in unbind. Unbind works once; a second call finds
 * target cleared and throws.
 */
package com.quanevan.cheese.module.mine.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public final class ExchangeAssessDialog_ViewBinding implements Unbinder {
  private ExchangeAssessDialog target;

  private View viewImgDel;

  @UiThread
  public ExchangeAssessDialog_ViewBinding(ExchangeAssessDialog target) {
    // Binds against the dialog window's decor view, so the dialog must already have a window when
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExchangeAssessDialog_ViewBinding(final ExchangeAssessDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    this.viewImgDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    if (this.target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Removing the listener also drops the anonymous listener's captured reference to the dialog.
    this.viewImgDel.setOnClickListener(null);
    this.viewImgDel = null;
  }
}
