/*
 * Attaches a debounced click listener to the required tv_help view that calls
 * AssessmentMainActivity.onClicked without passing the view, and removes it in unbind. Calling
 * unbind twice throws IllegalStateException.
 */
package com.quanevan.cheese.module.assessment.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public final class AssessmentMainActivity_ViewBinding implements Unbinder {
  private AssessmentMainActivity target;

  private View viewHelp;

  @UiThread
  public AssessmentMainActivity_ViewBinding(AssessmentMainActivity target) {
    // Looks the view up from the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssessmentMainActivity_ViewBinding(final AssessmentMainActivity target, View source) {
    this.target = target;

    View view;
    // Throws if tv_help is missing from the layout.
    view = Utils.findRequiredView(source, R.id.tv_help, "method 'onClicked'");
    viewHelp = view;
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

    // The listener is detached before its reference is cleared.
    viewHelp.setOnClickListener(null);
    viewHelp = null;
  }
}
