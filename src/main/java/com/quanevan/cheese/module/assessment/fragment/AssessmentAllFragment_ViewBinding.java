/*
 * On construction, wires the img_check view of an AssessmentAllFragment to its onClick; unbind
 * removes that wiring. Construction throws if the layout has no img_check, and unbind may run only
 * once.
 */
package com.quanevan.cheese.module.assessment.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

/**
 * Binds the hot-filter check of the assessment list to onClick().
 */
public final class AssessmentAllFragment_ViewBinding implements Unbinder {
  private AssessmentAllFragment target;

  private View imgCheckView;

  @UiThread
  public AssessmentAllFragment_ViewBinding(final AssessmentAllFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_check, "method 'onClick'");
    imgCheckView = view;
    // Debounces rapid repeated clicks before calling the fragment's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws instead of passing silently; clearing target first marks the binding
    // as released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    imgCheckView.setOnClickListener(null);
    imgCheckView = null;
  }
}
