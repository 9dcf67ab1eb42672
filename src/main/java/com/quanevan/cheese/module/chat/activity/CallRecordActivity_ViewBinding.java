/*
 * Binds CallRecordActivity's refresh layout and forwards taps on the time selector to its
 * no-argument onClick.
 */
package com.quanevan.cheese.module.chat.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class CallRecordActivity_ViewBinding implements Unbinder {
  private CallRecordActivity target;

  private View tvSelectTimeView;

  @UiThread
  public CallRecordActivity_ViewBinding(CallRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CallRecordActivity_ViewBinding(final CallRecordActivity target, View source) {
    this.target = target;

    // Required lookup: fails with an exception if swipe_layout is absent or is not a
    // SmartRefreshLayout.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SmartRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_select_time, "method 'onClick'");
    // Kept so unbind can detach the listener; the view itself is not stored on the activity.
    tvSelectTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    CallRecordActivity target = this.target;
    // A repeated unbind throws because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;

    tvSelectTimeView.setOnClickListener(null);
    tvSelectTimeView = null;
  }
}
