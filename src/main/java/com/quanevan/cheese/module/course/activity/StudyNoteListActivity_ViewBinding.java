/*
 * Makes a click on the study-record edit container of a StudyNoteListActivity call the activity's
 * onClicked, with rapid repeat taps debounced. unbind removes that listener, and calling it a
 * second time throws IllegalStateException. The view must exist in the layout when the binding is
 * built, or findRequiredView throws.
 */
package com.quanevan.cheese.module.course.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public final class StudyNoteListActivity_ViewBinding implements Unbinder {
  private StudyNoteListActivity target;

  private View viewFlEditStudyRecord;

  @UiThread
  public StudyNoteListActivity_ViewBinding(StudyNoteListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudyNoteListActivity_ViewBinding(StudyNoteListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fl_edit_study_record, "method 'onClicked'");
    viewFlEditStudyRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, because the handler takes no argument.
        target.onClicked();
      }
    });
  }

  @Override
  public void unbind() {
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the listener and the field lets the activity and the view be collected
    // independently.
    viewFlEditStudyRecord.setOnClickListener(null);
    viewFlEditStudyRecord = null;
  }
}
