/*
 * Attaches a debounced click listener to the required fl_edit_study_record view that calls
 * AssessmentEvaActivity.onClicked, and detaches it in unbind. The clicked view is not passed on,
 * because onClicked takes no arguments. A second unbind call throws IllegalStateException.
 */
package com.quanevan.cheese.module.assessment.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public final class AssessmentEvaActivity_ViewBinding implements Unbinder {
  private AssessmentEvaActivity target;

  private View viewEditStudyRecord;

  @UiThread
  public AssessmentEvaActivity_ViewBinding(AssessmentEvaActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssessmentEvaActivity_ViewBinding(final AssessmentEvaActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no fl_edit_study_record view.
    view = Utils.findRequiredView(source, R.id.fl_edit_study_record, "method 'onClicked'");
    viewEditStudyRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener stops later clicks from reaching the released activity.
    viewEditStudyRecord.setOnClickListener(null);
    viewEditStudyRecord = null;
  }
}
