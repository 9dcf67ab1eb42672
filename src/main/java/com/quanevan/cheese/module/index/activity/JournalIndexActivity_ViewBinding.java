/*
 * Hooks clicks on img_finish to the activity's oinClick method, which takes no arguments, through
 * a debouncing listener. unbind detaches that listener.
 */
package com.quanevan.cheese.module.index.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.cheese.R;

public final class JournalIndexActivity_ViewBinding implements Unbinder {
  private JournalIndexActivity target;

  private View finishView;

  @UiThread
  public JournalIndexActivity_ViewBinding(JournalIndexActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JournalIndexActivity_ViewBinding(final JournalIndexActivity target, View source) {
    this.target = target;

    View view;
    // Throws if img_finish is absent from the searched view tree.
    view = Utils.findRequiredView(source, R.id.img_finish, "method 'oinClick'");
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, because oinClick takes no parameter.
        target.oinClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    finishView.setOnClickListener(null);
    finishView = null;
  }
}
