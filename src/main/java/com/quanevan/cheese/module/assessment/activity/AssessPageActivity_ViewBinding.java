/*
 * Looks up the back icon, back text and next text of the answer screen under a source view and
 * gives each a debounced listener calling the target's onClick; unbind removes the three listeners
 * and drops the views.
 */
package com.quanevan.cheese.module.assessment.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

/**
 * Binds back, previous and next of the answer screen to onClick(View).
 */
public final class AssessPageActivity_ViewBinding implements Unbinder {
  private AssessPageActivity target;

  private View imgBackView;
  private View tvBackView;
  private View tvNextView;

  @UiThread
  public AssessPageActivity_ViewBinding(AssessPageActivity target) {
    // Searches the activity's whole decor view, so the layout must be set first or the lookups
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssessPageActivity_ViewBinding(final AssessPageActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three views call the same onClick, which receives the tapped view to tell them
        // apart.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onClick'");
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Unbinding twice throws; the listeners capture the constructor's target, so only removing
    // them below stops the calls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
