/*
 * Binds the count TextView and the RecyclerView of CourseListDialog into its fields, and hooks
 * fl_close to the dialog's no-argument onClick(). unbind clears those two fields and the close
 * listener, and a second call throws.
 */
package com.quanevan.cheese.module.course.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public final class CourseListDialog_ViewBinding implements Unbinder {
  private CourseListDialog target;

  private View flCloseView;

  @UiThread
  public CourseListDialog_ViewBinding(CourseListDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseListDialog_ViewBinding(final CourseListDialog target, View source) {
    this.target = target;

    View view;
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.recycleCourseList = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'recycleCourseList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fl_close, "method 'onClick'");
    flCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handler takes no argument because close is the only bound click, so the clicked view
        // v is dropped.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    CourseListDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, number and recycleCourseList are null, so dialog code that runs after unbind
    // must not use them.
    target.number = null;
    target.recycleCourseList = null;

    flCloseView.setOnClickListener(null);
    flCloseView = null;
  }
}
