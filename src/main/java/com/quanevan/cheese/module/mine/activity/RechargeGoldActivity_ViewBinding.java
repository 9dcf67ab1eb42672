/*
 * Binds RechargeGoldActivity's recyclerContent field to a view under a root view, and clears it on
 * unbind.
 */
package com.quanevan.cheese.module.mine.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public class RechargeGoldActivity_ViewBinding implements Unbinder {
  private RechargeGoldActivity target;

  @UiThread
  public RechargeGoldActivity_ViewBinding(RechargeGoldActivity target) {
    // Uses the activity window's decor view as the root when none is supplied.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeGoldActivity_ViewBinding(RechargeGoldActivity target, View source) {
    this.target = target;

    // Fails at bind time if recycler_content is absent from the layout or is not a RecyclerView.
    target.recyclerContent = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'recyclerContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeGoldActivity target = this.target;
    // Throws when unbind is called after the bindings have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerContent = null;
  }
}
