/*
 * Points OrderDetailAppointView's recyclerviewAppoint at the view with id recyclerview_appoint,
 * found under a source view. unbind clears it again. unbind works once; a second call throws
 * IllegalStateException.
 */
package com.quanevan.cheese.module.order.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.view.DisableRecyclerView;

/**
 * 预约时间列表
 */
public class OrderDetailAppointView_ViewBinding implements Unbinder {
  private OrderDetailAppointView target;

  @UiThread
  public OrderDetailAppointView_ViewBinding(OrderDetailAppointView target) {
    // Uses the target itself as the root for the lookup.
    this(target, target);
  }

  @UiThread
  public OrderDetailAppointView_ViewBinding(OrderDetailAppointView target, View source) {
    this.target = target;

    // Fails at bind time if the id is missing or the view is not a DisableRecyclerView.
    target.recyclerviewAppoint = Utils.findRequiredViewAsType(source, R.id.recyclerview_appoint, "field 'recyclerviewAppoint'", DisableRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailAppointView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the field, so any later unbind hits the guard above.
    this.target = null;

    target.recyclerviewAppoint = null;
  }
}
