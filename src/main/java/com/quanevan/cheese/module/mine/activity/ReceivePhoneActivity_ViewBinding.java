/*
 * Connects two buttons, btn_clear_psd and btn_confirm, to the same
 * ReceivePhoneActivity.onClick(View) handler. The clicked view is passed along so that the
 * activity can tell the two apart. Both views are kept so that unbind can remove their listeners.
 */
package com.quanevan.cheese.module.mine.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public final class ReceivePhoneActivity_ViewBinding implements Unbinder {
  private ReceivePhoneActivity target;

  private View clearPsdView;

  private View confirmView;

  @UiThread
  public ReceivePhoneActivity_ViewBinding(ReceivePhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceivePhoneActivity_ViewBinding(final ReceivePhoneActivity target, View source) {
    this.target = target;

    // The single local view variable is reused for each lookup, and the fields hold the references
    // that unbind needs.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_clear_psd, "method 'onClick'");
    clearPsdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes p0 so that the handler can branch on the clicked view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is nulled on the first unbind, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    clearPsdView.setOnClickListener(null);
    clearPsdView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
