/*
 * Connects SelectedCouponActivity's annotated fields to views in its layout and routes tv_confirm
 * clicks to onClicked(View). unbind clears those references and the listener.
 */
package com.quanevan.cheese.module.pour.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.view.tui.TUITextView;

/**
 * A binding serves one activity, and unbind may be called only once.
 */
public class SelectedCouponActivity_ViewBinding implements Unbinder {
  private SelectedCouponActivity target;

  /**
   * Kept so unbind can remove the listener set on the confirm view.
   */
  private View confirmView;

  @UiThread
  public SelectedCouponActivity_ViewBinding(SelectedCouponActivity target) {
    // Uses the decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectedCouponActivity_ViewBinding(final SelectedCouponActivity target, View source) {
    this.target = target;

    View view;
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TUITextView.class);
    confirmView = view;
    // Debounced so a rapid double tap posts the selection only once; the clicked view is forwarded
    // for onClicked's id check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    target.recyclerContent = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'recyclerContent'", RecyclerView.class);
  }

  /**
   * Throws if called twice, then nulls every bound field and detaches the confirm listener.
   */
  @Override
  @CallSuper
  public void unbind() {
    SelectedCouponActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDesc = null;
    target.tvConfirm = null;
    target.recyclerContent = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
