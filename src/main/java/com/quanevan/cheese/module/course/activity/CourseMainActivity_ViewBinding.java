/*
 * Wires taps on the help view to CourseMainActivity.onClicked() through a debouncing listener, and
 * removes that wiring on unbind.
 */
package com.quanevan.cheese.module.course.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public final class CourseMainActivity_ViewBinding implements Unbinder {
  private CourseMainActivity target;

  /**
   * Kept so unbind can remove the listener. That listener holds the activity through the captured
   * target.
   */
  private View helpView;

  @UiThread
  public CourseMainActivity_ViewBinding(CourseMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseMainActivity_ViewBinding(final CourseMainActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the activity's layout has no R.id.tv_help. onClicked takes no view, so the
    // activity learns only that help was tapped.
    view = Utils.findRequiredView(source, R.id.tv_help, "method 'onClicked'");
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    helpView.setOnClickListener(null);
    helpView = null;
  }
}
