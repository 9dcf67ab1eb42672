/*
 * Connects seven views of the join dialog to its onClick(View) handler: the dismiss and random
 * images, the coupon container, the check and protocol texts, the enter text and the VIP entry.
 * The constructor finds each required id under the given root and wraps the handler in a
 * debouncing listener. The fields keep the views only so that unbind can detach the listeners.
 * After unbind the binding is spent, and calling it again throws IllegalStateException.
 */
package com.quanevan.cheese.module.heart.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public final class HeartPourJoinDialog_ViewBinding implements Unbinder {
  private HeartPourJoinDialog target;

  private View imgDismiss;

  private View imgRandom;

  private View llCouponContainer;

  private View tvCheck;

  private View tvProtocol;

  private View tvEnter;

  private View openVip;

  @UiThread
  public HeartPourJoinDialog_ViewBinding(HeartPourJoinDialog target) {
    // The convenience constructor searches the decor view of the dialog's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HeartPourJoinDialog_ViewBinding(final HeartPourJoinDialog target, View source) {
    this.target = target;

    View view;
    // All seven ids must be present in the layout. The first one that is missing throws and stops
    // the rest from binding.
    view = Utils.findRequiredView(source, R.id.img_dismiss, "method 'onClick'");
    imgDismiss = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every bound view calls the same handler, so adding a clickable view here means the
        // handler must also recognise its id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_random, "method 'onClick'");
    imgRandom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_coupon_container, "method 'onClick'");
    llCouponContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check, "method 'onClick'");
    tvCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol, "method 'onClick'");
    tvProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_enter, "method 'onClick'");
    tvEnter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The last view bound. The listener for open_vip behaves exactly like the six before it.
    view = Utils.findRequiredView(source, R.id.open_vip, "method 'onClick'");
    openVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // This is the single-use rule: target doubles as the flag that marks the binding as live.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each pair removes a listener and then forgets its view, in the same order the constructor
    // bound them.
    imgDismiss.setOnClickListener(null);
    imgDismiss = null;
    imgRandom.setOnClickListener(null);
    imgRandom = null;
    llCouponContainer.setOnClickListener(null);
    llCouponContainer = null;
    tvCheck.setOnClickListener(null);
    tvCheck = null;
    tvProtocol.setOnClickListener(null);
    tvProtocol = null;
    tvEnter.setOnClickListener(null);
    tvEnter = null;
    openVip.setOnClickListener(null);
    openVip = null;
  }
}
