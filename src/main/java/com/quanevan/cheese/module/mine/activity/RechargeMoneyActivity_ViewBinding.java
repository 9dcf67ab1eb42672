/*
 * Attaches debounced click listeners for three views, tv_btn, btn_pay_wechat and btn_pay_alipay.
 * Each one forwards to RechargeMoneyActivity.onClicked(View) with the clicked view, so a single
 * handler must tell them apart by id. The three views are held in fields only so that unbind can
 * remove their listeners and drop the references.
 */
package com.quanevan.cheese.module.mine.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public final class RechargeMoneyActivity_ViewBinding implements Unbinder {
  private RechargeMoneyActivity target;

  private View tvBtnView;

  private View payWechatView;

  private View payAlipayView;

  @UiThread
  public RechargeMoneyActivity_ViewBinding(RechargeMoneyActivity target) {
    // The window decor view serves as the root for the lookups when no source is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeMoneyActivity_ViewBinding(final RechargeMoneyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails immediately if the id is not in the layout.
    view = Utils.findRequiredView(source, R.id.tv_btn, "method 'onClicked'");
    tvBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so that onClicked can branch on which button was
        // pressed.
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay_wechat, "method 'onClicked'");
    payWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay_alipay, "method 'onClicked'");
    payAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener is removed before its field is nulled, so the anonymous listeners stop
    // referencing the activity.
    tvBtnView.setOnClickListener(null);
    tvBtnView = null;
    payWechatView.setOnClickListener(null);
    payWechatView = null;
    payAlipayView.setOnClickListener(null);
    payAlipayView = null;
  }
}
