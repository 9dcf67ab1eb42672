/*
 * Connects RewardFragment to its inflated layout for Butter Knife: the constructor fills btnDays
 * and recyclerContent from the source view and routes btn_days clicks to onViewClicked, and unbind
 * undoes all of this exactly once.
 */
package com.quanevan.cheese.module.mine.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.view.tui.TUITextView;

public class RewardFragment_ViewBinding implements Unbinder {
  private RewardFragment target;

  private View btnDaysView;

  @UiThread
  public RewardFragment_ViewBinding(final RewardFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if btn_days is missing, with the description naming the field and
    // method that needed it.
    view = Utils.findRequiredView(source, R.id.btn_days, "field 'btnDays' and method 'onViewClicked'");
    target.btnDays = Utils.castView(view, R.id.btn_days, "field 'btnDays'", TUITextView.class);
    // Kept so unbind can remove the click listener after the fragment's fields are cleared.
    btnDaysView = view;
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
    RewardFragment target = this.target;
    // A second unbind fails here, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnDays = null;
    target.recyclerContent = null;

    btnDaysView.setOnClickListener(null);
    btnDaysView = null;
  }
}
