/*
 * Routes clicks on four views of a SplashDialog layout (the two protocol texts, cancel and accept)
 * to the dialog's single onClick, without assigning any view to a dialog field. The views are kept
 * here only so unbind can detach their listeners. Unbind clears the dialog reference first, so
 * calling it twice throws.
 */
package com.quanevan.cheese.ui.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public final class SplashDialog_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which is how a repeated unbind is detected.
   */
  private SplashDialog target;

  private View userProtocolView;

  private View privateProtocolView;

  private View cancelView;

  private View acceptView;

  @UiThread
  public SplashDialog_ViewBinding(SplashDialog target) {
    // Searches the dialog window's decor view, so the dialog's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashDialog_ViewBinding(final SplashDialog target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is missing; the quoted text names the handler in that
    // error.
    view = Utils.findRequiredView(source, R.id.tv_user_protocol, "method 'onClick'");
    userProtocolView = view;
    // Each wrapper ignores a quick repeat click, and onClick receives the clicked view so it can
    // tell the four apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_private_protocol, "method 'onClick'");
    privateProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_accept, "method 'onClick'");
    acceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * No dialog fields were assigned, so only the listeners are removed.
   */
  @Override
  public void unbind() {
    SplashDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    userProtocolView.setOnClickListener(null);
    userProtocolView = null;
    privateProtocolView.setOnClickListener(null);
    privateProtocolView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    acceptView.setOnClickListener(null);
    acceptView = null;
  }
}
