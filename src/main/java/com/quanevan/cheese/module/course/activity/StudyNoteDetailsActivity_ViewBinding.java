/*
 * Connects two views of a StudyNoteDetailsActivity, the warning text and the quote button, to the
 * activity's onClick handler through debouncing click listeners. unbind detaches them again. The
 * constructor must run once the activity's layout is in place, because a view missing from it
 * makes findRequiredView throw.
 */
package com.quanevan.cheese.module.course.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public final class StudyNoteDetailsActivity_ViewBinding implements Unbinder {
  private StudyNoteDetailsActivity target;

  private View viewTvWarning;

  private View viewBtnQuote;

  @UiThread
  public StudyNoteDetailsActivity_ViewBinding(StudyNoteDetailsActivity target) {
    // Searches from the window's decor view, so both ids are found anywhere in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudyNoteDetailsActivity_ViewBinding(StudyNoteDetailsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_warning, "method 'onClick'");
    viewTvWarning = view;
    // ButterKnife's debouncing listener ignores rapid repeat taps, so a quick double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on, so onClick tells the two views apart by their ids.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_quote, "method 'onClick'");
    viewBtnQuote = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target marks the binding as released, so a second unbind fails with this exception
    // instead of passing silently.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners drops their captured reference to the activity, so the views no
    // longer keep it reachable.
    viewTvWarning.setOnClickListener(null);
    viewTvWarning = null;
    viewBtnQuote.setOnClickListener(null);
    viewBtnQuote = null;
  }
}
