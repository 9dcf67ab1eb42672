/*
 * Binds MineAssetHistoryActivity's five view fields to views under a root view and sends clicks on
 * the range button to the activity's no-argument onViewClicked. The constructor throws if a view
 * is missing or has the wrong type. unbind nulls the fields and removes the click listener, and
 * may run only once.
 */
package com.quanevan.cheese.module.mine.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.quanevan.cheese.view.PFMTextView;
import com.quanevan.cheese.view.TitleToolBar;
import com.quanevan.cheese.view.tui.TUITextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MineAssetHistoryActivity_ViewBinding implements Unbinder {
  private MineAssetHistoryActivity target;
  private View daysView;

  @UiThread
  public MineAssetHistoryActivity_ViewBinding(MineAssetHistoryActivity target) {
    // The window's decor view is the root, so lookups span the whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineAssetHistoryActivity_ViewBinding(MineAssetHistoryActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleToolBar.class);
    target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", PFMTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_days, "field 'btnDays' and method 'onViewClicked'");
    target.btnDays = Utils.castView(view, R.id.btn_days, "field 'btnDays'", TUITextView.class);
    daysView = view;
    // The debounced listener ignores the clicked view and calls the no-argument handler, which
    // opens the range dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.recyclerContent = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'recyclerContent'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineAssetHistoryActivity target = this.target;
    // After the first unbind the target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tvIncome = null;
    target.btnDays = null;
    target.recyclerContent = null;
    target.swipeLayout = null;

    // The listener references the activity, so it is removed before the view is dropped.
    daysView.setOnClickListener(null);
    daysView = null;
  }
}
