/*
 * Connects IndexStudyView's five clickable children to its onClick method and can later undo that.
 * The constructor looks up each id in the source view, installs a debouncing listener that
 * forwards to target.onClick, and keeps the view in a field. unbind clears the target and each
 * listener it set, and may run only once.
 */
package com.quanevan.cheese.module.index.view;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public class IndexStudyView_ViewBinding implements Unbinder {
  private IndexStudyView target;

  private View studyMoreView;

  private View tv1View;

  private View tv2View;

  private View tv3View;

  private View tv4View;

  /**
   * Used when the view itself holds the inflated children, so the same object is both the target
   * and the lookup source.
   */
  @UiThread
  public IndexStudyView_ViewBinding(IndexStudyView target) {
    this(target, target);
  }

  @UiThread
  public IndexStudyView_ViewBinding(final IndexStudyView target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with a message naming onClick if the layout lacks this id, so a
    // renamed or removed id shows up at bind time rather than on tap.
    view = Utils.findRequiredView(source, R.id.tv_study_more, "method 'onClick'");
    studyMoreView = view;
    // The debouncing listener drops taps that come in quick succession, so a fast double tap does
    // not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv1, "method 'onClick'");
    tv1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv2, "method 'onClick'");
    tv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv3, "method 'onClick'");
    tv3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv4, "method 'onClick'");
    tv4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target also serves as the bound flag. It is nulled first, so a second unbind throws instead
    // of touching view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener means taps after unbinding no longer reach the target's onClick.
    studyMoreView.setOnClickListener(null);
    studyMoreView = null;
    tv1View.setOnClickListener(null);
    tv1View = null;
    tv2View.setOnClickListener(null);
    tv2View = null;
    tv3View.setOnClickListener(null);
    tv3View = null;
    tv4View.setOnClickListener(null);
    tv4View = null;
  }
}
