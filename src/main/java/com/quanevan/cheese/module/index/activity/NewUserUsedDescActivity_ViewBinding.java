/*
 * Hooks clicks on img_share to the activity's no-argument onClick method through a debouncing
 * listener. unbind removes that listener.
 */
package com.quanevan.cheese.module.index.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public final class NewUserUsedDescActivity_ViewBinding implements Unbinder {
  private NewUserUsedDescActivity target;

  private View shareView;

  @UiThread
  public NewUserUsedDescActivity_ViewBinding(NewUserUsedDescActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewUserUsedDescActivity_ViewBinding(final NewUserUsedDescActivity target, View source) {
    this.target = target;

    View view;
    // Throws if img_share is missing from the searched view tree.
    view = Utils.findRequiredView(source, R.id.img_share, "method 'onClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Once target is null, calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    shareView.setOnClickListener(null);
    shareView = null;
  }
}
