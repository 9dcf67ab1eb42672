/*
 * Wires three tap targets of the bottom privacy dialog (online, offline and cancel) to the
 * dialog's onClick method using ButterKnife. The constructor finds each view by id under a root
 * view, keeps a reference to it and installs a debouncing click listener that forwards the tapped
 * view to the target. unbind reverses this by detaching the listeners and dropping the references,
 * so the dialog and its views can be released.
 */
package com.quanevan.cheese.module.mine.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public class PrivacyFromBottomDialog_ViewBinding implements Unbinder {
  private PrivacyFromBottomDialog target;

  private View flOnlineView;

  private View flOfflineView;

  private View btnCancelView;

  @UiThread
  public PrivacyFromBottomDialog_ViewBinding(PrivacyFromBottomDialog target) {
    // Binds against the window's decor view, so the dialog's content must already be set or the
    // required ids will not be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivacyFromBottomDialog_ViewBinding(final PrivacyFromBottomDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent; the text only names the bound method in that
    // error.
    view = Utils.findRequiredView(source, R.id.fl_online, "method 'onClick'");
    flOnlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_offline, "method 'onClick'");
    flOfflineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    btnCancelView = view;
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
    // A second unbind is rejected, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    flOnlineView.setOnClickListener(null);
    flOnlineView = null;
    flOfflineView.setOnClickListener(null);
    flOfflineView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
