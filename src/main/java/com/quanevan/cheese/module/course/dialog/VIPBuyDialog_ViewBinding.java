/*
 * Connects the cancel and confirm buttons and the img_weChat and img_alipay views of VIPBuyDialog
 * to its onClick(View). No fields are bound on the dialog. The four stored views serve only
 * unbind, which detaches their listeners once and throws on a repeat call.
 */
package com.quanevan.cheese.module.course.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public final class VIPBuyDialog_ViewBinding implements Unbinder {
  private VIPBuyDialog target;

  private View btnCancelView;

  private View imgWeChatView;

  private View imgAlipayView;

  private View btnConfirmView;

  @UiThread
  public VIPBuyDialog_ViewBinding(VIPBuyDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VIPBuyDialog_ViewBinding(final VIPBuyDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException if its id is absent from the dialog's
    // layout.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The two image views get the same handler as the buttons, so onClick must tell all four apart
    // by view id.
    view = Utils.findRequiredView(source, R.id.img_weChat, "method 'onClick'");
    imgWeChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_alipay, "method 'onClick'");
    imgAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    btnConfirmView = view;
    // Debouncing keeps a fast double tap on confirm from reaching onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Nulling target makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    // Each listener is removed before its reference is dropped, so the views no longer hold the
    // dialog.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    imgWeChatView.setOnClickListener(null);
    imgWeChatView = null;
    imgAlipayView.setOnClickListener(null);
    imgAlipayView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
