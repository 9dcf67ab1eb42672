/*
 * Connects PourSelectMentorActivity's four annotated view fields and its onClicked handler to
 * views inside a root view, and undoes this in unbind. The one-argument constructor uses the
 * window's decor view as the root, so the activity's content must already be set.
 */
package com.quanevan.cheese.module.pour.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.view.tui.TUITextView;

public class PourSelectMentorActivity_ViewBinding implements Unbinder {
  private PourSelectMentorActivity target;

  /**
   * Kept so unbind can remove the click listeners.
   */
  private View viewImgBack;

  private View viewTvCancel;

  @UiThread
  public PourSelectMentorActivity_ViewBinding(PourSelectMentorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PourSelectMentorActivity_ViewBinding(final PourSelectMentorActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, and names the field in
    // the message.
    target.recyclerContent = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'recyclerContent'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTimeDown = Utils.findRequiredViewAsType(source, R.id.tv_time_down, "field 'tvTimeDown'", TextView.class);
    target.tvUsedCoupon = Utils.findRequiredViewAsType(source, R.id.tv_used_coupon, "field 'tvUsedCoupon'", TUITextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClicked'");
    viewImgBack = view;
    // Both buttons share onClicked, which tells them apart by id; the debouncing listener drops
    // rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClicked'");
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PourSelectMentorActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and listeners drops the references between the views and the activity.
    target.recyclerContent = null;
    target.tvTitle = null;
    target.tvTimeDown = null;
    target.tvUsedCoupon = null;

    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
  }
}
