/*
 * Connects the finish and confirm views of EditStudyRecordActivity to onClicked(View) through
 * debouncing listeners, and removes them on unbind. Both share one handler, so the activity must
 * check which view it received.
 */
package com.quanevan.cheese.module.course.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public final class EditStudyRecordActivity_ViewBinding implements Unbinder {
  private EditStudyRecordActivity target;

  private View finishView;

  private View confirmView;

  @UiThread
  public EditStudyRecordActivity_ViewBinding(EditStudyRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditStudyRecordActivity_ViewBinding(final EditStudyRecordActivity target, View source) {
    this.target = target;

    View view;
    // Throws if R.id.finish or, below, R.id.tv_confirm is missing from the activity's layout.
    view = Utils.findRequiredView(source, R.id.finish, "method 'onClicked'");
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Nulling target first makes a repeat unbind throw. The two listeners are then removed, so the
    // views no longer reach the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    finishView.setOnClickListener(null);
    finishView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
