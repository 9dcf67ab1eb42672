/*
 * Connects the eleven annotated fields of OrderDetailPayInfoView to views found under a source
 * view by id and type, failing if any is missing or mistyped. No click handlers are wired here, so
 * unbind only clears the target reference and nulls those same fields.
 */
package com.quanevan.cheese.module.order.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.view.DisableRecyclerView;
import com.quanevan.cheese.view.PFMTextView;
import com.quanevan.cheese.view.TRatingbar;

public class OrderDetailPayInfoView_ViewBinding implements Unbinder {
  private OrderDetailPayInfoView target;

  @UiThread
  public OrderDetailPayInfoView_ViewBinding(OrderDetailPayInfoView target) {
    // Searching the target itself matches ButterKnife.bind(this) in the view's constructor.
    this(target, target);
  }

  @UiThread
  public OrderDetailPayInfoView_ViewBinding(OrderDetailPayInfoView target, View source) {
    // The target is kept so unbind can null its fields later.
    this.target = target;

    target.orderPayLayout = Utils.findRequiredViewAsType(source, R.id.order_pay_layout, "field 'orderPayLayout'", LinearLayout.class);
    target.orderPayType = Utils.findRequiredViewAsType(source, R.id.order_pay_type, "field 'orderPayType'", OrderDetailItemLayout2.class);
    target.orderPayDate = Utils.findRequiredViewAsType(source, R.id.order_pay_date, "field 'orderPayDate'", OrderDetailItemLayout2.class);
    target.orderEvaluateLayout = Utils.findRequiredViewAsType(source, R.id.order_evaluate_layout, "field 'orderEvaluateLayout'", LinearLayout.class);
    target.evaluateUserAvatar = Utils.findRequiredViewAsType(source, R.id.evaluate_user_avatar, "field 'evaluateUserAvatar'", AppCompatImageView.class);
    target.evaluateUserName = Utils.findRequiredViewAsType(source, R.id.evaluate_user_name, "field 'evaluateUserName'", PFMTextView.class);
    target.evaluateStar = Utils.findRequiredViewAsType(source, R.id.evaluate_star, "field 'evaluateStar'", TRatingbar.class);
    target.evaluateContent = Utils.findRequiredViewAsType(source, R.id.evaluate_content, "field 'evaluateContent'", TextView.class);
    target.recyclerviewEvaluateLabel = Utils.findRequiredViewAsType(source, R.id.recyclerview_evaluate_label, "field 'recyclerviewEvaluateLabel'", DisableRecyclerView.class);
    target.evaluateDate = Utils.findRequiredViewAsType(source, R.id.evaluate_date, "field 'evaluateDate'", TextView.class);
    target.evaluateReplyContent = Utils.findRequiredViewAsType(source, R.id.evaluate_reply_content, "field 'evaluateReplyContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailPayInfoView target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderPayLayout = null;
    target.orderPayType = null;
    target.orderPayDate = null;
    target.orderEvaluateLayout = null;
    target.evaluateUserAvatar = null;
    target.evaluateUserName = null;
    target.evaluateStar = null;
    target.evaluateContent = null;
    target.recyclerviewEvaluateLabel = null;
    target.evaluateDate = null;
    target.evaluateReplyContent = null;
  }
}
