/*
 * Routes taps on the charge dialog's action text, its two payment-method buttons and its dismiss
 * image to one onClicked handler, passing the view that was tapped. Each listener debounces, so a
 * double tap on a payment button arrives as one click. The constructor looks up each id in turn
 * and fails fast on the first one that is missing. unbind clears all four listeners and
 * references, and a second call throws.
 */
package com.quanevan.cheese.module.heart.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public final class HeartPourChargeDialog_ViewBinding implements Unbinder {
  private HeartPourChargeDialog target;

  private View tvBtn;

  private View btnPayWechat;

  private View btnPayAlipay;

  private View imgDismiss;

  @UiThread
  public HeartPourChargeDialog_ViewBinding(HeartPourChargeDialog target) {
    // Uses the window's decor view as the root, which holds the whole dialog layout once content
    // is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HeartPourChargeDialog_ViewBinding(final HeartPourChargeDialog target, View source) {
    this.target = target;

    View view;
    // The lookups run in a fixed order. If one id is absent, the views bound before it keep live
    // listeners that no Unbinder can clear.
    view = Utils.findRequiredView(source, R.id.tv_btn, "method 'onClicked'");
    tvBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay_wechat, "method 'onClicked'");
    btnPayWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay_alipay, "method 'onClicked'");
    btnPayAlipay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_dismiss, "method 'onClicked'");
    imgDismiss = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Guards against double unbinding; it throws rather than silently returning.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Listeners are removed before each field is nulled, since the view reference is needed to
    // reach setOnClickListener.
    tvBtn.setOnClickListener(null);
    tvBtn = null;
    btnPayWechat.setOnClickListener(null);
    btnPayWechat = null;
    btnPayAlipay.setOnClickListener(null);
    btnPayAlipay = null;
    imgDismiss.setOnClickListener(null);
    imgDismiss = null;
  }
}
