/*
 * Connects the two views tv_1 and tv_2 of SwitchConfirmDialog to its onClick method via
 * ButterKnife, each through a debouncing listener that forwards the tapped view. The class is
 * final, and its unbind is not marked CallSuper. unbind detaches both listeners and nulls the
 * references, and it throws if called again after target has been cleared.
 */
package com.quanevan.cheese.module.mine.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public final class SwitchConfirmDialog_ViewBinding implements Unbinder {
  private SwitchConfirmDialog target;

  private View tv1View;

  private View tv2View;

  @UiThread
  public SwitchConfirmDialog_ViewBinding(SwitchConfirmDialog target) {
    // Binding against the decor view requires the dialog's content to be set first so that both
    // ids resolve.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SwitchConfirmDialog_ViewBinding(final SwitchConfirmDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_1, "method 'onClick'");
    tv1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_2, "method 'onClick'");
    tv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tv1View.setOnClickListener(null);
    tv1View = null;
    tv2View.setOnClickListener(null);
    tv2View = null;
  }
}
