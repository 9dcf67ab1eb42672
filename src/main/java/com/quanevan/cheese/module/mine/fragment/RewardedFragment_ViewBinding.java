/*
 * Connects RewardedFragment to its layout for Butter Knife: the constructor fills the three
 * summary text views, btnDays and recyclerContent from the source view, and sends btn_days clicks
 * to onViewClicked. unbind clears those fields and the click listener. It may run only once, since
 * it nulls target and a second call throws.
 */
package com.quanevan.cheese.module.mine.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.view.tui.TUITextView;

public class RewardedFragment_ViewBinding implements Unbinder {
  private RewardedFragment target;

  private View btnDaysView;

  @UiThread
  public RewardedFragment_ViewBinding(final RewardedFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType fails with the quoted field name if the id is missing or the
    // view has a different type.
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", AppCompatTextView.class);
    target.tvPersonCount = Utils.findRequiredViewAsType(source, R.id.tv_person_count, "field 'tvPersonCount'", AppCompatTextView.class);
    target.tvRewardedCount = Utils.findRequiredViewAsType(source, R.id.tv_rewarded_count, "field 'tvRewardedCount'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_days, "field 'btnDays' and method 'onViewClicked'");
    target.btnDays = Utils.castView(view, R.id.btn_days, "field 'btnDays'", TUITextView.class);
    btnDaysView = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main thread
    // after the first, so a rapid double tap opens the dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.recyclerContent = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'recyclerContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTotalPrice = null;
    target.tvPersonCount = null;
    target.tvRewardedCount = null;
    target.btnDays = null;
    target.recyclerContent = null;

    // Removing the listener drops the view's reference to the callback that calls into the
    // fragment.
    btnDaysView.setOnClickListener(null);
    btnDaysView = null;
  }
}
