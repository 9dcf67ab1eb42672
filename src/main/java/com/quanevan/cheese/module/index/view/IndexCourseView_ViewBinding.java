/*
 * Connects IndexCourseView to its layout. It assigns rvGrowthCourse from rv_growth_course and
 * sends debounced clicks on tv_growth_course to onClick, passing the clicked view along. unbind
 * clears the field and the listener and throws if called a second time.
 */
package com.quanevan.cheese.module.index.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public class IndexCourseView_ViewBinding implements Unbinder {
  private IndexCourseView target;

  private View viewTvGrowthCourse;

  @UiThread
  public IndexCourseView_ViewBinding(IndexCourseView target) {
    this(target, target);
  }

  @UiThread
  public IndexCourseView_ViewBinding(final IndexCourseView target, View source) {
    this.target = target;

    View view;
    // Throws if rv_growth_course is missing or is not a RecyclerView.
    target.rvGrowthCourse = Utils.findRequiredViewAsType(source, R.id.rv_growth_course, "field 'rvGrowthCourse'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_growth_course, "method 'onClick'");
    viewTvGrowthCourse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through because onClick chooses its action by the view's id.
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexCourseView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGrowthCourse = null;

    viewTvGrowthCourse.setOnClickListener(null);
    viewTvGrowthCourse = null;
  }
}
