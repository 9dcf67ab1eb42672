/*
 * Connects the centred privacy dialog's cancel and confirm views to its onClick handler through
 * ButterKnife. Each view is found by id under the source root, stored, and given a debouncing
 * listener that forwards the tapped view. unbind detaches both listeners and nulls every
 * reference.
 */
package com.quanevan.cheese.module.mine.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public class PrivacyFromCenterDialog_ViewBinding implements Unbinder {
  private PrivacyFromCenterDialog target;

  private View tvCancelView;

  private View tvConfirmView;

  @UiThread
  public PrivacyFromCenterDialog_ViewBinding(PrivacyFromCenterDialog target) {
    // Uses the dialog window's decor view as the search root, so the layout must be in place
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivacyFromCenterDialog_ViewBinding(final PrivacyFromCenterDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
