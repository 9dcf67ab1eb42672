/*
 * Connects PayForOrderActivity's layout views to its fields and sends clicks on five views to its
 * single onViewClicked handler. The constructor must run on the UI thread after the activity's
 * content view is set. Every view is looked up under one root view, and the lookup fails with an
 * exception naming the field if an id is missing or has the wrong type. unbind undoes all of it
 * and may be called only once.
 */
package com.quanevan.cheese.module.order.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.quanevan.cheese.R;
import com.quanevan.cheese.view.PFMTextView;
import com.quanevan.cheese.view.tui.TUIImageView;
import com.quanevan.cheese.view.tui.TUITextView;

public class PayForOrderActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the activity's view fields. Set to null by unbind, which is how a
   * second call is detected.
   */
  private PayForOrderActivity target;

  /**
   * These click views are kept only so unbind can remove their listeners. The two pay buttons have
   * no field on the activity at all.
   */
  private View imgAlipayView;

  private View imgWeChatView;

  private View btnConfirmView;

  private View btnPayWechatView;

  private View btnPayAlipayView;

  @UiThread
  public PayForOrderActivity_ViewBinding(PayForOrderActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole window. This only
    // works once the layout has been inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayForOrderActivity_ViewBinding(final PayForOrderActivity target, View source) {
    this.target = target;

    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentLayout'", LinearLayout.class);
    View view;
    // The description text only appears in the failure message, naming what needed this id.
    view = Utils.findRequiredView(source, R.id.img_alipay, "field 'imgAlipay' and method 'onViewClicked'");
    target.imgAlipay = Utils.castView(view, R.id.img_alipay, "field 'imgAlipay'", TUIImageView.class);
    imgAlipayView = view;
    // DebouncingOnClickListener ignores further clicks until it is re-enabled on the next
    // main-thread message, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same method, so onViewClicked has to tell the views apart by
        // p0's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_weChat, "field 'imgWeChat' and method 'onViewClicked'");
    target.imgWeChat = Utils.castView(view, R.id.img_weChat, "field 'imgWeChat'", TUIImageView.class);
    imgWeChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TUITextView.class);
    target.tvWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tvWechat'", TUITextView.class);
    target.tvAlipay = Utils.findRequiredViewAsType(source, R.id.tv_alipay, "field 'tvAlipay'", TUITextView.class);
    target.switchBalance = Utils.findRequiredViewAsType(source, R.id.switchview_balance, "field 'switchBalance'", SwitchButton.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", PFMTextView.class);
    target.tvDeductionMoney = Utils.findRequiredViewAsType(source, R.id.tv_deduction_money, "field 'tvDeductionMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", TUITextView.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a click handler is wired here; the activity has no field for this button.
    view = Utils.findRequiredView(source, R.id.btn_pay_wechat, "method 'onViewClicked'");
    btnPayWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay_alipay, "method 'onViewClicked'");
    btnPayAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayForOrderActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the bindings count as released even if a later step
    // throws.
    this.target = null;

    target.parentLayout = null;
    target.imgAlipay = null;
    target.imgWeChat = null;
    target.tvBalance = null;
    target.tvWechat = null;
    target.tvAlipay = null;
    target.switchBalance = null;
    target.tvOrderPrice = null;
    target.tvDeductionMoney = null;
    target.btnConfirm = null;

    // Removing the listeners drops the anonymous classes' references to the activity from views
    // that may outlive it.
    imgAlipayView.setOnClickListener(null);
    imgAlipayView = null;
    imgWeChatView.setOnClickListener(null);
    imgWeChatView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    btnPayWechatView.setOnClickListener(null);
    btnPayWechatView = null;
    btnPayAlipayView.setOnClickListener(null);
    btnPayAlipayView = null;
  }
}
